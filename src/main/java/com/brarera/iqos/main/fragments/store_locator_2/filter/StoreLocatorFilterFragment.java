/*
 * Hosts the filter screen. It inflates the layout, looks up the pager, tab layout, results bar and
 * three buttons, and routes button taps and lifecycle calls to a FilterPresenterImpl it creates in
 * its constructor. Views are found in onCreateView, and loadArguments is called only in
 * onViewCreated, after those views exist, because it sets up the pager and tabs through this
 * class's getters. Cancel, apply and clear each map to one presenter method.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class StoreLocatorFilterFragment extends BaseFragment2 implements FilterView {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ConfigurableButton cancelButton;
    private ConfigurableButton applyButton;
    private View clearButton;
    private final FilterPresenter presenter;
    private View resultsBar;

    /**
     * The screen name is set and the presenter created at construction, so the presenter exists
     * before any lifecycle call; it receives this fragment as its view.
     */
    public StoreLocatorFilterFragment() {
        screenName = "STORE_LOCATOR_FILTERS";
        presenter = new FilterPresenterImpl(this);
    }

    private void onCancelClicked(View view) {
        presenter.cancelFilters();
    }

    private void onApplyClicked(View view) {
        presenter.applyFilters();
    }

    private void onClearClicked(View view) {
        presenter.clearFilters();
    }

    /**
     * This runs after the lookups in onCreateView, because each listener is set on a view found
     * there.
     */
    private void bindClickListeners() {
        cancelButton.setOnClickListener(this::onCancelClicked);
        applyButton.setOnClickListener(this::onApplyClicked);
        clearButton.setOnClickListener(this::onClearClicked);
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public ConfigurableButton getApplyButton() {
        return applyButton;
    }

    @Override
    public ConfigurableButton getCancelButton() {
        return cancelButton;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_locator_filter_fragment, container, false);
        viewPager = view.findViewById(R.id.store_locator_filter_viewpager);
        tabLayout = view.findViewById(R.id.store_locator_filter_tablayout);
        this.resultsBar = view.findViewById(R.id.filter_fragment_results_bar_view);
        cancelButton = view.findViewById(R.id.filter_fragment_results_cancel_button);
        applyButton = view.findViewById(R.id.filter_fragment_results_apply_button);
        clearButton = view.findViewById(R.id.filter_fragment_clear_button);
        bindClickListeners();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is hidden every time the screen resumes.
        setToolbarVisible(false);
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so getViewPager and getTabLayout return the inflated views
        // when the presenter sets them up.
        presenter.loadArguments();
    }

    @Override
    public View getResultsBar() {
        return resultsBar;
    }
}
