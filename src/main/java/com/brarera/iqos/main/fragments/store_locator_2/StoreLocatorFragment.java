/*
 * Hosts the store locator screen: it inflates one layout, caches its map fragment, pager, list,
 * bottom sheet, search field and buttons, and forwards each click, page change and focus change to
 * a presenter built in the constructor with this fragment as its view. The presenter reaches the
 * widgets back through the getters, which return null until onCreateView has run. Lifecycle order
 * matters: views are found and wired first, then loadStores is called, then onViewReady, while
 * pause, resume and destroy are passed on after the superclass call.
 */
package com.brarera.iqos.main.fragments.store_locator_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableCustomSearchView;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.ThrottledClickListener;

public class StoreLocatorFragment extends BaseFragment2 implements StoreLocatorView {

    /**
     * Created in the constructor, so it exists before any view does; presenter calls that touch
     * widgets have to wait until onCreateView has filled the fields below.
     */
    private final StoreLocatorPresenter presenter;

    /**
     * Every view field is assigned only in onCreateView and stays null before it, so a getter
     * called earlier hands the presenter null.
     */
    private View refreshButton;
    private View directionsButton;
    private View listButton;
    private ImageView logoView;
    private FloatingActionButton floatingButton;
    private ViewPager2 viewPager;
    private View emptyView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private View detailsView;
    private RecyclerView recyclerView;
    private ConfigurableCustomSearchView searchView;
    private ImageView backButton;
    private SupportMapFragment mapFragment;

    public StoreLocatorFragment() {
        screenName = "STORE_LOCATOR";
        presenter = new StoreLocatorFragment2(this);
    }

    private void onRefreshClicked(View v) {
        presenter.pressBack();
    }

    private void onDirectionsClicked(View v) {
        presenter.onDirectionsRequested();
    }

    private void onFloatingButtonClicked(View v) {
        presenter.onFloatingRequested();
    }

    private void onListButtonClicked(View v) {
        presenter.onListRequested();
    }

    private void onSearchFocusChanged(View v, boolean b) {
        presenter.onSearchFocus(b);
    }

    private void bindListeners() {
        refreshButton.setOnClickListener(this::onRefreshClicked);
        directionsButton.setOnClickListener(this::onDirectionsClicked);
        floatingButton.setOnClickListener(this::onFloatingButtonClicked);
        listButton.setOnClickListener(this::onListButtonClicked);
        // Only page selection is reported, not scrolling: the presenter gets the index of the
        // newly selected page, for example 2 when the third page is selected.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                presenter.onPageChanged(position);
            }
        });
        // The back arrow goes through ThrottledClickListener, so the presenter is called from
        // onThrottledClick rather than from a plain click lambda like the other buttons.
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.onBackPressed();
            }
        });
        // Both gaining and losing focus are forwarded, with true meaning the search field now has
        // focus.
        searchView.setOnFocusChangeListener(this::onSearchFocusChanged);
    }

    @Override
    public SupportMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public View getDetailsView() {
        return detailsView;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public ConfigurableCustomSearchView getSearchView() {
        return searchView;
    }

    @Override
    public BottomSheetBehavior<View> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    @Override
    public ImageView getBackButton() {
        return backButton;
    }

    @Override
    public ImageView getLogoView() {
        return logoView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public View getListButton() {
        return listButton;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and onViewCreated, so the widgets are cached and loadStores has
        // already been called by the time onViewReady runs.
        presenter.onViewReady();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.store_locator_fragment, container, false);
        // The map is a child fragment, so it is looked up by id through the child fragment manager
        // instead of among the inflated views, and it is cast without a type check.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        refreshButton = v.findViewById(R.id.refresh_button);
        directionsButton = v.findViewById(R.id.directions_button);
        logoView = v.findViewById(R.id.logo);
        floatingButton = v.findViewById(R.id.search_this_area);
        viewPager = v.findViewById(R.id.pager);
        listButton = v.findViewById(R.id.list_button);
        emptyView = v.findViewById(R.id.empty_view);
        // BottomSheetBehavior.from throws if this view is not a direct child of a
        // CoordinatorLayout or has no bottom sheet behavior, so the layout must keep that
        // structure.
        bottomSheetBehavior = BottomSheetBehavior.from(v.findViewById(R.id.bottom_sheet));
        detailsView = v.findViewById(R.id.details_root);
        recyclerView = v.findViewById(R.id.list);
        searchView = v.findViewById(R.id.search_view);
        backButton = v.findViewById(R.id.back_btn);
        // Listeners are bound only after every field is assigned; binding earlier would
        // dereference null views.
        bindListeners();
        return v;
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
        // Runs on every resume, before the presenter's own onResume.
        applyScreenMode(false);
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Store loading starts here, before onActivityCreated triggers onViewReady.
        presenter.loadStores();
    }
}
