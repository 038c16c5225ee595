/*
 * Placeholder fragment that inflates a fixed default layout and marks itself with the section name
 * "NO_SECTION".
 */
package com.brarera.iqos.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import com.brarera.iqos.R;

public class DefaultSectionFragment extends BaseFragment2 {

    public DefaultSectionFragment() {
        section = "NO_SECTION";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_default_section, container, false);
    }
}
