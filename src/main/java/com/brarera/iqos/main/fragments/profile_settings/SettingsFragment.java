/*
 * Hosts the settings screen: it inflates the layout, hands its RecyclerView to the presenter
 * through getRecyclerView, and forwards back presses. The presenter is built in the constructor
 * and fills the list during onCreateView. That works only because recyclerView is assigned before
 * presenter.showItems runs.
 */
package com.brarera.iqos.main.fragments.profile_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class SettingsFragment extends BaseFragment2
        implements SettingsView {
    private final SettingsPresenter presenter;
    private RecyclerView recyclerView;
    private View headerView;

    public SettingsFragment() {
        screenName = "APP_SETTINGS";
        presenter = new SettingsPresenterImpl(this);
    }

    private void onBackClicked(View v) {
        presenter.pressBack();
    }

    private void focusHeader() {
        headerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        recyclerView = v.findViewById(R.id.list);
        v.findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        headerView = v.findViewById(R.id.header);
        // Must follow the recyclerView lookup above, since showItems fetches the list back through
        // getRecyclerView and sets the adapter on it.
        presenter.showItems();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the header a focus event for accessibility services 200 ms after each resume, from
        // the message queue rather than synchronously inside onResume.
        headerView.postDelayed(this::focusHeader, 200);
    }
}
