/*
 * View contract for the connectivity-method screen, adding a non-null configurable title text view
 * to the base fragment view.
 */
package com.brarera.iqos.main.fragments.device_pairing.choose_connectivity_method;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface ConnectivityMethodView extends FragmentView {
    @NonNull
    ConfigurableTextView getTitle();
}
