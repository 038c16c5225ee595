/*
 * Contract for fragment-backed views. BasePresenter calls getFragment to reach the underlying
 * Fragment and, when it is a BaseFragment, refreshes it or applies navigation state and callbacks
 * through it.
 */
package com.brarera.iqos.viewpresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

public interface FragmentView extends AccessibleFragmentView {

    String TITLE = "TITLE";

    View getView();

    String getTitleArgument();

    Fragment getFragment();

    HashMap<String, String> getExtras();

    void startActivityForResult(Intent intent, int requestCode);

    @Override
    Bundle getArguments();

    FragmentManager getParentFragmentManager();

    FragmentManager getChildFragmentManager();


}
