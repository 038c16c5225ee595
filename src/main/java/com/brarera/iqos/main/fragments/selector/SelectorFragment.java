/*
 * Shows a selectable list with a header and a close button, and leaves the logic to a
 * SelectorFragmentPresenter created in the instance initializer. onCreateView finds the views,
 * wires the close button and calls presenter.initialize. On every resume the fragment takes the
 * adapter from the presenter again, enables fast scroll (served by the adapter's SectionIndexer)
 * and forwards row taps to the presenter with the tapped row view, which the adapters use for
 * their loading state. Pause and destroy are passed on to the presenter.
 */
package com.brarera.iqos.main.fragments.selector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.SelectableListFragment;

public class SelectorFragment extends SelectableListFragment implements SelectorView {

    private ImageView closeButton;
    private ConfigurableTextView titleView;
    private ListView listView;
    private SelectorAdapter adapter;
    private final SelectorPresenter2 presenter;


    {
        screenName = "SELECTOR";
        // Created here, so the cast to SelectorFragmentPresenter in onCloseClicked holds.
        presenter = new SelectorFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_selector, container, false);

        listView = root.findViewById(R.id.selector_items);
        titleView = root.findViewById(R.id.selector_header);

        closeButton = root.findViewById(R.id.selector_back);
        closeButton.setOnClickListener(this::onCloseClicked);

        presenter.initialize();

        return root;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is fetched and attached on each resume, so a fresh adapter from the
        // presenter replaces the old one after returning to this screen.
        listView.setFastScrollEnabled(true);
        adapter = presenter.getAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onListItemClick);
        presenter.onResume();
        // Sends a focus event for the title 200 ms after resume, so accessibility services
        // announce the header.
        titleView.postDelayed(this::focusTitle, 200);
    }

    private void onCloseClicked(View view) {
        ((SelectorFragmentPresenter) presenter).pressBack();
    }

    private void focusTitle() {
        titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void onListItemClick(AdapterView adapterView, View view, int position, long id) {
        // The row view is passed along, which lets the adapter show that row's spinner and later
        // mark it selected.
        presenter.onItemClick(position, view);
    }

    @Override
    public ConfigurableTextView getHeaderText() {
        return titleView;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public View getRootView() {
        return closeButton;
    }

}
