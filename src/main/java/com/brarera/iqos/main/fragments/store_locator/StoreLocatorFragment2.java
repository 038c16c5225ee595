/*
 * Hosts the store locator screen as the view half of a presenter pair. onCreateView inflates the
 * layout, finds the widgets and stores them in fields, and wires every click, swipe, bottom-sheet
 * and layout event to the presenter. It calls presenter.initialize() only after all of this is
 * done. The presenter then drives the screen through the StoreLocatorView getters and the
 * showStores and showFilters calls. Both maps arrive asynchronously, and each is styled before it
 * is passed to the presenter. The embedded MapView is given the fragment's lifecycle calls by
 * hand, from creation through pause, resume and state saving to destruction.
 */
package com.brarera.iqos.main.fragments.store_locator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableAutoCompleteTextView;
import com.obdefen.support.configurable.views.ConfigurableImageView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.model.MapStyleOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.ConfigurableMapFragment;

import java.util.List;
import java.util.Set;

public class StoreLocatorFragment2 extends BaseFragment2 implements StoreLocatorView, StoreLocatorListener {

    private static final String TAG = "u";
    /**
     * Built once per fragment instance and given this fragment through its constructor; every
     * forwarded event below goes to this instance.
     */
    private final StoreLocatorPresenter presenter = new StoreLocatorFragment(this);

    private ImageView openFiltersButton;
    private ConfigurableAutoCompleteTextView searchField;
    private ConfigurableTextView searchAreaText;
    private ConfigurableImageView locateButton;

    private GoogleMap primaryMap;
    private GoogleMap secondaryMap;
    private MapView miniMapView;

    private BottomSheetBehavior bottomSheetBehavior;

    private View sheetOverlay;
    private NestedScrollView sheetScrollView;
    private RelativeLayout storeSheet;
    private StoreListAdapter areaAdapter;
    private StoreListAdapter2 storeAdapter;

    private ConfigurableTextView nameText;
    private ConfigurableTextView distanceText;
    private ConfigurableTextView addressText;
    private ConfigurableTextView statusText;
    private ConfigurableTextView storeTitleText;

    /**
     * True from onSaveInstanceState until the next onResume or onViewStateRestored clears it.
     */
    private boolean stateSaved;

    public StoreLocatorFragment2() {
        // Sets the inherited screenName field when the fragment is constructed.
        screenName = "STORE_LOCATOR";
    }

    /**
     * The map fragment is looked up through the child fragment manager, so it can be found only
     * once the layout holding it has been inflated; onCreateView calls this right after inflating.
     */
    private ConfigurableMapFragment getMapFragment() {
        return (ConfigurableMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_store_map);
    }

    /**
     * configureMap stores the map before presenter.onMapReady runs, so getMap() already returns
     * this styled map when the presenter receives it.
     */
    private void setupPrimaryMap(GoogleMap map) {
        configureMap(map);
        presenter.onMapReady(map);
    }

    /**
     * Mirrors the primary map setup for the mini map: it stores the map, applies the same raw
     * style resource, and only then hands the map to the presenter.
     */
    private void setupSecondaryMap(GoogleMap map) {
        this.secondaryMap = map;
        secondaryMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.google_maps_style_json));
        presenter.onDetailMapReady(this.secondaryMap);
    }

    /**
     * These click handlers hold no logic of their own. Each ignores the clicked view and passes
     * the event straight to the presenter.
     */
    private void onLocateMeClicked(View ignored) {
        presenter.onLocationRequested();
    }

    private void onOpenFiltersClicked(View ignored) {
        presenter.onOpenFiltersClicked();
    }

    private void onSearchAreaClicked(View view) {
        presenter.onSearchAreaClicked();
    }

    private void onDirectionsClicked(View view) {
        presenter.onDirectionsClicked();
    }

    private void onSheetClicked(View view) {
        presenter.onSheetClicked();
    }

    private void onSheetOverlayClicked(View view) {
        presenter.onSheetOverlayClicked();
    }

    private void onAreaClicked(View view) {
        presenter.onAreaClicked();
    }

    private void configureMap(GoogleMap map) {
        primaryMap = map;
        primaryMap.setIndoorEnabled(false);
        primaryMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.google_maps_style_json));
    }

    @Override
    public View getSheetOverlay() {
        return sheetOverlay;
    }

    @Override
    public boolean isFilterSheetExpanded() {
        // Only STATE_EXPANDED counts as expanded, so a collapsed, hidden, dragging or settling
        // sheet returns false.
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public void setFilterSheetState(int state) {
        // Expects one of the BottomSheetBehavior state constants, and the change is reported back
        // through the onStateChanged callback registered in onCreateView.
        bottomSheetBehavior.setState(state);
    }

    @Override
    public void showStores(List<Store> stores) {
        storeAdapter.setItems(stores);
    }

    @Override
    public ConfigurableImageView getLocateButton() {
        return locateButton;
    }

    @Override
    public ConfigurableTextView getStatusText() {
        return statusText;
    }

    @Override
    public ConfigurableAutoCompleteTextView getSearchField() {
        return searchField;
    }

    @Override
    public ConfigurableTextView getAddressText() {
        return addressText;
    }

    @Override
    public Set<String> getSelectedFilters() {
        // The selected filters are whatever ids the area adapter currently holds as selected.
        return areaAdapter.getSelectedIds();
    }

    @Override
    public NestedScrollView getScrollView() {
        return sheetScrollView;
    }

    @Override
    public void showFilters(List<AreaItem> areaItems) {
        areaAdapter.setItems(areaItems);
    }

    @Override
    public RelativeLayout getBottomSheet() {
        return storeSheet;
    }

    @Override
    public void onListAction() {
        // The store list adapter is built with this fragment as its listener, and its list action
        // takes the same presenter path as the directions button.
        presenter.onDirectionsClicked();
    }

    @Override
    public ConfigurableTextView getSearchAreaText() {
        return searchAreaText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled here. With RESULT_OK the presenter repeats its
        // location request, any other result for that code is dropped, and every other code goes
        // to the superclass.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onLocationRequested();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_locator_v2, container, false);

        // The primary map arrives later through this callback, so primaryMap and getMap() stay
        // null until then.
        getMapFragment().getMapAsync(googleMap -> setupPrimaryMap(googleMap));

        MapView mapView = (MapView) view.findViewById(R.id.fragment_mini_map);
        // The MapView has to receive onCreate with the saved state before getMapAsync. The field
        // keeps it so that pause, resume, save and destroy can be forwarded later.
        mapView.onCreate(savedInstanceState);
        miniMapView = mapView;
        mapView.getMapAsync((GoogleMap googleMap) -> setupSecondaryMap(googleMap));

        searchField = (ConfigurableAutoCompleteTextView) view.findViewById(R.id.fragment_store_locator_search_field);
        // This local view, not the locateButton field, receives the locate-me click; the field is
        // filled later from a different id.
        View locateButton = view.findViewById(R.id.fragment_store_locator_locate_button);
        locateButton.setOnClickListener(v -> onLocateMeClicked(v));

        searchAreaText = (ConfigurableTextView) view.findViewById(R.id.fragment_store_locator_cancel_text);
        openFiltersButton = view.findViewById(R.id.fragment_store_locator_back_button);
        openFiltersButton.setOnClickListener(v -> onOpenFiltersClicked(v));
        searchAreaText.setOnClickListener(v -> onSearchAreaClicked(v));

        nameText = (ConfigurableTextView) view.findViewById(R.id.fragment_mini_map_name);
        distanceText = (ConfigurableTextView) view.findViewById(R.id.fragment_mini_map_address);
        addressText = (ConfigurableTextView) view.findViewById(R.id.fragment_mini_map_phone);

        sheetScrollView = view.findViewById(R.id.fragment_store_locator_mini_map);
        storeTitleText = (ConfigurableTextView) view.findViewById(R.id.fragment_store_locator_empty_text);
        RecyclerView storeList = (RecyclerView) view.findViewById(R.id.fragment_store_locator_list_view);

        View directionsButton = view.findViewById(R.id.fragment_store_locator_filter_button);
        directionsButton.setOnClickListener(v -> onDirectionsClicked(v));

        storeSheet = view.findViewById(R.id.fragment_mini_map_container);
        storeSheet.setOnClickListener(v -> onSheetClicked(v));
        // Swipes on the store sheet go to the presenter and are reported as handled, while plain
        // taps use the click listener set just above.
        storeSheet.setOnTouchListener(new GestureTouchListener(getActivity()) {
            @Override
            public boolean onSwipeUp() {
                presenter.onSwipeUp();
                return true;
            }

            @Override
            public boolean onSwipeDown() {
                presenter.onSwipeDown();
                return true;
            }

        });

        final RelativeLayout container1 = view.findViewById(R.id.fragment_store_locator_root);
        // The root has no height yet while onCreateView runs. The listener removes itself first,
        // so it reports the height only once, after the first layout pass. For a root measured at
        // 1800 pixels, the presenter receives 1800.
        container1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = container1.getHeight();
                presenter.onLayoutHeightChanged(height);
            }
        });

        statusText = (ConfigurableTextView) view.findViewById(R.id.fragment_store_locator_title);

        bottomSheetBehavior = BottomSheetBehavior.from((NestedScrollView) view.findViewById(R.id.fragment_store_locator_list_container));
        // Both callbacks pass their values straight through. BottomSheetBehavior reports
        // slideOffset from 0 when collapsed to 1 when expanded, and below 0 toward hidden.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                presenter.onSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                presenter.onSheetSlide(slideOffset);
            }
        });

        sheetOverlay = view.findViewById(R.id.fragment_store_locator_expand_button);
        sheetOverlay.setOnClickListener(v -> onSheetOverlayClicked(v));

        RecyclerView suggestedRecycler = view.findViewById(R.id.fragment_store_locator_recycler);
        // With no item animator, changes to the area rows are applied without animation.
        suggestedRecycler.setItemAnimator(null);
        this.locateButton = (ConfigurableImageView) view.findViewById(R.id.fragment_store_locator_locate_me_button);
        suggestedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both adapters start with null items and are filled later through showFilters and
        // showStores.
        areaAdapter = new StoreListAdapter(null);
        suggestedRecycler.setAdapter(areaAdapter);

        View menuButton = view.findViewById(R.id.fragment_store_locator_location_name);
        menuButton.setOnClickListener(v -> onAreaClicked(v));

        storeList.setLayoutManager(new LinearLayoutManager((getActivity())));
        storeAdapter = new StoreListAdapter2(null, this);
        storeList.setAdapter(storeAdapter);

        // This runs last so that every view field behind the getters is already set when the
        // presenter starts. The two maps may still be null at this point.
        presenter.initialize();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed and its field cleared, so the null checks in later callbacks
        // skip it; the presenter is told only after the superclass has torn down the view.
        if (miniMapView != null) {
            miniMapView.onDestroy();
            miniMapView = null;
        }
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView gets pause and resume only after the superclass, and before the presenter is
        // notified.
        if (miniMapView != null) {
            miniMapView.onPause();
        }
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        if (miniMapView != null) {
            miniMapView.onResume();
        }
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its own state into the same bundle that onCreateView later passes
        // back to mapView.onCreate.
        if (miniMapView != null) {
            miniMapView.onSaveInstanceState(outState);
        }
        stateSaved = true;
    }


    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public GoogleMap getMap() {
        return primaryMap;
    }

    @Override
    public ConfigurableTextView getNameText() {
        return nameText;
    }

    @Override
    public ConfigurableTextView getDistanceText() {
        return distanceText;
    }

    @Override
    public ConfigurableTextView getStoreTitleText() {
        return storeTitleText;
    }

    @Override
    public GoogleMap getDetailMap() {
        return secondaryMap;
    }

    @Override
    public ImageView getOpenFiltersButton() {
        return openFiltersButton;
    }


}
