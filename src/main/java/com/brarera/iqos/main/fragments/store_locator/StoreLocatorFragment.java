/*
 * Runs a store-finder map screen. It gets location permission, centres the map on the user's fix
 * or on a configured default point, asks a store search service for stores around a point, and
 * draws the results as markers. View callbacks such as onMapReady, onResume, the search field, the
 * filter sheet and marker taps lead into searchAt and performSearch. handleStoreResults parses the
 * reply into stores, and refreshStoreMarkers turns it into markers. Tapping a marker fills a
 * detail bottom sheet and a second, non-interactive detail map. Shared state includes
 * userLocation, selectedFilters, the marker lists and the pending permission callbacks.
 */
package com.brarera.iqos.main.fragments.store_locator;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import app.analytics.AnalyticsTracker;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.input.TextInputListener;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.obdefen.support.configurable.views.ConfigurableAutoCompleteTextView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.PlaceBufferResponse;
import com.google.android.libraries.places.compat.Places;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.R;
import com.brarera.iqos.data.FilterConfig;
import com.brarera.iqos.data.LocationAttribute;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.location.LocationTracker;
import com.brarera.iqos.helpers.location.MapCameraUtils;
import androidx.core.location.LocationManagerCompat;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.helpers.permission.PermissionRequestHost;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.webservices.callbacks.ErrorPopupCallback;
import com.brarera.iqos.helpers.webservices.location.SearchLocationRequest;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.analytics.firebase.events.PermissionsAccessEvent;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Presenter to main store locator map and handle marker clicks, search, location button clicks.
 */
@Instrumented
public class StoreLocatorFragment extends BasePresenter<StoreLocatorView> implements StoreLocatorPresenter, LocationTracker.LocationListener2 {

    private final static String TAG = "Y";

    /**
     * Delegates to onLocateClick, which slides the scroll sheet off screen through
     * toggleScrollSheet(true).
     */
    private final View.OnClickListener locateClickListener = this::onLocateClick;
    /**
     * Markers drawn on the main map for the filtered stores. addStoreMarkers removes them from the
     * map and refills this list. resetSelectedMarker only acts on a marker still contained here,
     * and the destroyed-marker fallbacks swap replacements into it.
     */
    private final List<Marker> storeMarkers = new  ArrayList<>();
    /**
     * Counterpart of storeMarkers for the detail map. onMarkerSelected refills it through
     * addStoreMarkers with just the selected store.
     */
    private final List<Marker> selectedStoreMarkers = new ArrayList<>(1);
    /**
     * Last search result after deduplication. It is the source for filtering, for matching a
     * tapped marker to its store by coordinates, and for restoring a marker's normal icon.
     */
    private final List<StoreLocation> stores = new ArrayList<>();

    /**
     * Amenity ids the user applied. It is sent with every search request, and a store is drawn
     * only if its amenities contain all of them. An empty set means no filtering.
     */
    private final Set<String> selectedFilters = new HashSet<>(4);

    /**
     * Main map, set by onMapReady. It is read later by setupMapOnPermission, onSheetStateChanged,
     * onPlaceDetails and the marker replacement paths.
     */
    GoogleMap googleMap;
    /**
     * Built in initialize only when both configured coordinates are present, with 0.0 given as the
     * conversion fallback. Otherwise it stays null.
     */
    private LatLng defaultLocation;

    /**
     * Passed into each ErrorPopupCallback and replaced with that callback's popup after a
     * connection failure, so the next request receives the latest instance.
     */
    PopupDialogFragment connectionErrorDialog;
    /**
     * Same hand-off as connectionErrorDialog, updated after a normal response or any exception
     * other than ConnectException.
     */
    PopupDialogFragment errorPopupDialog;
    /**
     * initialize sets this to false, which hides the status text and skips the status switch in
     * bindStoreDetails.
     */
    private boolean statusEnabled;

    /**
     * Pin at the user's position, or at the default position. placeLocationMarker removes and
     * recreates it on every move.
     */
    private Marker locationMarker;
    /**
     * Pin dropped at a chosen autocomplete place. moveToLocation removes and forgets it;
     * removeSearchMarker only takes it off the map.
     */
    Marker searchMarker;
    /**
     * Stays true until the first moveToLocation. onLocationChanged sets it back to true while no
     * real fix has been recorded, so the camera follows the first real fix.
     */
    private boolean initialLocation = true;
    /**
     * Stays null unless IS_COUNTRY_RELATED is true. It is passed as-is to every search request.
     */
    private String countryIso;

    /**
     * Created lazily on the first animateScrollSheet call. Later calls only change its end value,
     * so the slide starts from wherever the view currently is.
     */
    private ObjectAnimator scrollAnimator;

    /**
     * Stored by requestLocationPermission, run by onLocationPermissionResult and cleared in
     * onDestroy.
     */
    private Runnable onPermissionGranted;
    private Runnable onPermissionDenied;

    /**
     * Reported by the view. The scroll sheet's off-screen translation is twice this value.
     */
    private float layoutHeight;
    /**
     * Peek height from resources. The bottom sheet's off-screen translation is twice this value.
     */
    private float peekHeight;

    /**
     * Last known user fix, or defaultLocation after the fallback. waitForLocation polls it from a
     * background thread until it is non-null.
     */
    private LatLng userLocation;

    /**
     * Created by the first show of the bottom sheet. Until then a hide request returns early.
     */
    private ObjectAnimator bottomSheetAnimator;
    /**
     * Store whose details are shown. onDirectionsClicked reads its coordinates.
     */
    private StoreLocation selectedStore;
    /**
     * Marker currently showing the enlarged icon. resetSelectedMarker returns it to the normal
     * icon and clears it.
     */
    private Marker selectedMarker;

    /**
     * Loads the store's map picture into the locate button. It is cancelled before each new load
     * and on pause.
     */
    private ImageLoader imageLoader;

    /**
     * Keeps setupMap from subscribing to location updates twice. onPause resets it after
     * unsubscribing.
     */
    private boolean locationSubscribed;
    /**
     * Makes onMapReady start the permission request at most once per instance.
     */
    private boolean permissionRequested;
    /**
     * Makes onMapReady run only once, because onResume calls it again on every resume.
     */
    private boolean mapInitialized = false;

    StoreLocatorFragment(StoreLocatorView view) {
        super(view);
    }

    @Override
    public void onSwipeUp() {
        // Scrolls the sheet content to the top, then slides it in.
        showScrollSheet();
    }

    @Override
    public void onLayoutHeightChanged(float height) {
        this.layoutHeight = height;
    }

    @Override
    public void onStart() {
        // Also runs when a scroll-sheet show animation ends, hiding the search-this-area text.
        getPresenter().getSearchAreaText().setVisibility(GONE);
    }

    @Override
    public void onSheetSlide(float slideOffset) {
        // Any positive offset shows the overlay and logs an analytics event, so each such slide
        // callback logs again. Alpha follows the offset; for example, 0.5 gives a half-transparent
        // overlay.
        if (slideOffset > 0) {
            getPresenter().getSheetOverlay().setVisibility(VISIBLE);
            AnalyticsTracker.Companion.getInstance()
                    .trackEvent(new OpenScreenEvent("filter by service", "store locator"));
        } else {
            getPresenter().getSheetOverlay().setVisibility(GONE);
        }
        getPresenter().getSheetOverlay().setAlpha(slideOffset);
    }

    @Override
    public void onSearchAreaClicked() {
        GoogleMap map = getPresenter().getMap();
        if (map != null) {
            clearSearchField();
            // Searches around the centre of the visible region with half the diagonal as the
            // radius and a limit of 20. Calling performSearch directly keeps this radius, where
            // searchAt would replace it. The reference is cleared without removal because
            // clearSearchField already took the pin off the map.
            LatLng location = map.getProjection().getVisibleRegion().latLngBounds.getCenter();
            int radius = visibleRadiusMeters(map);
            searchMarker = null;
            performSearch(location, radius, 20, null, true, "area");
        }
        // Slides the detail sheet away even when no map is available. This method also serves as
        // the permission-denied action in onLocationEnabled.
        toggleBottomSheet(true);
    }

    @Override
    public void onDetailMapReady(GoogleMap googleMap) {
        //prevent map from any interactions
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        // Returning true from the marker handler consumes taps, so the detail map does no default
        // centring or info window. Any tap only slides the scroll sheet away.
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMarkerClickListener(this::onStyledMarkerClick);
        googleMap.setOnMapClickListener(this::onStyledMapClick);

    }

    @Override
    public void onStop() {
        // Hides the sheet at once and restores the selected marker's normal icon. This is also the
        // end step of a hide animation and of toggleBottomSheet(false).
        getPresenter().getBottomSheet().setVisibility(GONE);
        resetSelectedMarker();
    }

    @Override
    public void onLocationRequested() {
        // Hides the scroll view immediately. toggleScrollSheet(false) and the end of a hide
        // animation both land here.
        getPresenter().getScrollView().setVisibility(GONE);
    }

    @Override
    public void onSheetClicked() {
        showScrollSheet();
    }

    @Override
    public void onLocationEnabled() {
        // Keeps going only with a host activity. It closes the keyboard and slides the detail
        // sheet away first.
        hideKeyboard();
        Activity activity = getHostActivity();
        if (activity == null) return;
        toggleBottomSheet(true);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean isEnabledGps = LocationManagerCompat.isLocationEnabled(locationManager);
        GoogleMap map = getPresenter().getMap();
        int fineLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both permissions it prompts for location settings when location is off, subscribes
        // to updates and recentres on the last fix. Without them it asks for permission: a grant
        // sets up the stored main map, a denial runs an area search.
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            if (!isEnabledGps) {
                LocationTracker.checkSettings(getHostActivity());
            }
            LocationTracker.subscribe(this);
            if (userLocation != null && map != null) moveToLocation(map, userLocation);
        } else requestLocationPermission(this::setupMapOnPermission, this::onSearchAreaClicked);
    }

    @Override
    public void initialize() {
        // Everything except the peek height depends on the STORE_LOCATOR section existing. The
        // coordinates themselves are read as feature objects, not from that section.
        final ConfigManager configurationManager = ConfigManager.getInstance();
        final Map<String, Object> storeLocatorSection = configurationManager.getSectionMap("STORE_LOCATOR");
        final Context context = getHostActivity();
        if (context != null) {
            Resources resources = context.getResources();
            // Peek height is read whenever a context exists, even without the config section.
            if (resources != null) peekHeight = resources.getDimension(R.dimen.store_locator_peek_height);
            if (storeLocatorSection != null) {
                Object defaultLatitudeObject = configurationManager.getFeatureObject("DEFAULT_LATITUDE");
                Object defaultLongitudeObject = configurationManager.getFeatureObject("DEFAULT_LONGITUDE");
                if (defaultLatitudeObject != null && defaultLongitudeObject != null) {
                    double defaultLatitude = ConfigManager.toDoubleOrDefault(defaultLatitudeObject, 0.0);
                    double defaultLongitude = ConfigManager.toDoubleOrDefault(defaultLongitudeObject, 0.0);
                    defaultLocation = new LatLng(defaultLatitude, defaultLongitude);
                }

                setupSearchField();
                loadFilters();

                statusEnabled = false;
                // Because statusEnabled was just set to false, the status text is always hidden
                // here.
                getPresenter().getStatusText().setVisibility(statusEnabled ? VISIBLE : GONE);
                if (configurationManager.isValueTrue("STORE_LOCATOR_SETTINGS", "IS_COUNTRY_RELATED")) {
                    countryIso = AppPreferences.getInstance().getSelectedCountryIso();
                }
            }
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // After the first call every later call returns here, including the ones from onResume.
        if (mapInitialized) return;
        this.googleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        final Activity activity = getHostActivity();
        if (activity != null) {
            int fineLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                // The permission request runs once. Its callbacks do the setup later, so this path
                // returns without calling setupMap. mapInitialized is set before returning so a
                // resume does not ask again.
                if (!permissionRequested) {
                    requestLocationPermission(() -> onMapReadyWithPermission(googleMap), () -> onMapReadyWithoutPermission(googleMap));
                    mapInitialized = true;
                    permissionRequested = true;
                }
                return;
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // The preference is written before the popup is shown, so the popup is tried at most
            // once per install, and only while the GPS provider is off.
            boolean isShow = preferences.getBoolean("IS_LOCATIONS_POPUP_SHOWN", false);
            if (!isShow) {
                LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("IS_LOCATIONS_POPUP_SHOWN", true).apply();
                    showLocationSupportPopup(activity);
                }
            }
            setupMap(googleMap);
        }
        // Also reached with no host activity, which marks the map initialized without any setup.
        mapInitialized = true;
    }

    @Override
    public void onAreaClicked() {
        // Hiding the filter sheet fires onSheetStateChanged, which searches again if the filters
        // changed.
        getPresenter().setFilterSheetState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onOpenFiltersClicked() {
        getPresenter().setFilterSheetState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDirectionsClicked() {
        final FragmentActivity activity = getHostActivity();
        if (selectedStore == null || activity == null) return;
        // With %s the coordinates are formatted by their toString, so a store at 48.8566, 2.3522
        // gives google.navigation:q=48.8566,2.3522. The intent is limited to the Google Maps app
        // package. If nothing resolves it, a localized toast is shown instead and no analytics
        // event is logged.
        Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s,%s",
                selectedStore.getLatitude(), selectedStore.getLongitude()));
        Intent navigateIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        navigateIntent.setPackage("com.google.android.apps.maps");
        if (navigateIntent.resolveActivity(activity.getPackageManager()) != null) {
            trackDirections(selectedStore);
            activity.startActivity(navigateIntent);
        } else {
            Toast.makeText(activity,
                    ConfigManager.getInstance().getLocalizedString("GOOGLE_MAPS_IS_NOT_INSTALLED"),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSwipeDown() {
        // Slides the detail sheet out. Its end step calls onStop.
        animateBottomSheet(false);
    }

    @Override
    public void onDestroy() {
        onPermissionGranted = null;
        onPermissionDenied = null;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // needToMove is true for the first fix, or while userLocation still equals the default
        // fallback. For example, after waitForLocation timed out and stored the default, the first
        // real fix recentres the map and searches again. Later fixes only update userLocation.
        LatLng userLocation = new LatLng(location.getLatitude(), location.getLongitude());
        boolean needToMove = this.userLocation == null || this.userLocation.equals(defaultLocation);

        if (needToMove) initialLocation = true;
        this.userLocation = userLocation;
        GoogleMap map = getPresenter().getMap();
        if (map != null && (initialLocation || needToMove)) {
            moveToLocation(map, userLocation);
        }
    }

    @Override
    public void onPause() {
        // Stops updates and allows setupMap to subscribe again. It also drops the back handler,
        // hides both sheets at once and cancels any pending image load.
        LocationTracker.unsubscribe(this);
        locationSubscribed = false;
        setActivityCallback(null);
        toggleBottomSheet(false);
        toggleScrollSheet(false);
        cancelImageLoad();
    }

    @Override
    public void onResume() {
        View searchAreaText = getPresenter().getSearchAreaText();
        if (searchAreaText != null) searchAreaText.setVisibility(GONE);
        // onMapReady is a no-op once mapInitialized is set. handleBack is registered again on
        // every resume.
        GoogleMap map = getPresenter().getMap();
        if (map != null) {
            onMapReady(map);
        }
        setActivityCallback(this::handleBack);
    }

    /**
     * Only state 5 triggers a check. A search runs only when the view's filter set differs from
     * the current one. For example, {a,b} against {a,b} does nothing, and {a} against {a,b}
     * searches again. googleMap must already be set by onMapReady.
     */
    @Override
    public void onSheetStateChanged(final int state) {
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            Set<String> set = getPresenter().getSelectedFilters();
            // Compares sizes plus containsAll, so the order of the filters does not matter.
            if (!(set.size() == selectedFilters.size() && selectedFilters.containsAll(set))) {
                selectedFilters.clear();
                selectedFilters.addAll(set);
                toggleBottomSheet(true);
                // The source "filter" falls to the wide default radius in searchAt. The search is
                // centred on the current camera target with no search pin.
                searchAt(googleMap.getCameraPosition().target, null, true, "filter");
            }
        }
    }

    @Override
    public void onSheetOverlayClicked() {
        getPresenter().setFilterSheetState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * The first matching case wins: filter sheet, then scroll sheet, then bottom sheet, then
     * leaving.
     */
    private void handleBack() {
        if (getPresenter().isFilterSheetExpanded()) {
            getPresenter().setFilterSheetState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (scrollAnimator != null && getPresenter().getScrollView().getVisibility() == VISIBLE) {
            // toggleScrollSheet(true) slides the scroll view down off screen.
            toggleScrollSheet(true);
        } else if (bottomSheetAnimator != null && getPresenter().getBottomSheet().getVisibility() == VISIBLE) {
            animateBottomSheet(false);
        } else {
            // Unregisters this handler first, then triggers the normal back action.
            setActivityCallback(null);
            pressBack();
        }
    }

    private void onLocateClick(View view) {
        toggleScrollSheet(true);
    }

    private void setupMapOnPermission() {
        // Relies on the googleMap field, which onMapReady sets before it requests permission.
        setupMap(googleMap);
    }

    private void setupSearchField() {
        ConfigurableAutoCompleteTextView view = getPresenter().getSearchField();
        view.setDropDownBackgroundResource(R.color.adapter_dropdown_background);
        // Suggestions appear only after three characters have been typed.
        view.setThreshold(3);
        view.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setDropDownVerticalOffset(0);
        PlacesAutocompleteAdapter adapter = new PlacesAutocompleteAdapter(getHostActivity(), R.layout.item_autocomplete);
        view.setAdapter(adapter);
        // Picking a suggestion fills the field, closes the sheet and keyboard, and looks up the
        // place.
        view.setOnItemClickListener((parent, itemView, position, id) -> onSuggestionClick(adapter, view, parent, itemView, position, id));
    }

    /**
     * Returns a stateful predicate with its own set. It is true only for the first element with a
     * given key, so a new predicate is needed for each stream.
     */
    private <T> Predicate<T> distinctBy(final Function<? super T, ?> keyExtractor) {
        final Set seen = Collections.newSetFromMap(new HashMap());
        return t -> addIfNew(seen, keyExtractor, t);
    }

    private static int compareByDistance(final StoreLocation a, final StoreLocation b) {
        // Ascending order, so the nearest store comes first.
        return Double.compare(a.getDistance(), b.getDistance());
    }

    private static boolean addIfNew(final Set set, final Function mapper, final Object object) {
        // Set.add returns false for a key already present, which filters out duplicates.
        return set.add(mapper.apply(object));
    }

    private boolean onStyledMarkerClick(final Marker marker) {
        // Returns true to consume the tap on the detail map.
        toggleScrollSheet(true);
        return true;
    }

    private void onStyledMapClick(final LatLng latLng) {
        toggleScrollSheet(true);
    }

    private void refreshMarkers(final LatLng selectedLocation, boolean animate) {
        refreshStoreMarkers(selectedLocation, animate);
    }

    private void cancelImageLoad() {
        if (imageLoader != null) {
            imageLoader.cancel();
        }
    }

    /**
     * A store passes only if it has every selected amenity. For example, with filters {a,b}, a
     * store with {a,b,c} is shown and one with {a} is not. The list is then sorted nearest first.
     */
    private void refreshStoreMarkers(LatLng selectedLocation, boolean animate) {
        final List<StoreLocation> storeLocations = new ArrayList<>();
        for (StoreLocation location : stores) {
            if (selectedFilters.isEmpty() || location.getAmenities().containsAll(selectedFilters))
                storeLocations.add(location);
        }
        Collections.sort(storeLocations, StoreLocatorFragment::compareByDistance);
        GoogleMap map = getPresenter().getMap();
        if (map != null) addStoreMarkers(map, storeLocations, storeMarkers, selectedLocation, animate);
    }

    private void addStoreMarkers(final GoogleMap map, List<StoreLocation> storeLocations, List<Marker> storeMarkers, @Nullable final LatLng selectedLocation, final boolean animate) {
        // The storeMarkers parameter may be either the main or the detail marker list. The old
        // markers are removed from their map before the list is cleared.
        for (Marker marker : storeMarkers) {
            marker.remove();
        }
        Activity host = getHostActivity();
        Resources resources = host != null ? host.getResources() : null;
        storeMarkers.clear();
        for (StoreLocation store : storeLocations) {
            MarkerOptions options = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude()));
            BitmapDescriptor icon = MapCameraUtils.createMarkerIcon(store, resources);
            // A store whose icon cannot be created gets no marker at all.
            if (icon != null) {
                options.icon(icon);
                Marker marker = map.addMarker(options);
                // Anchored at bottom centre, so the pin's tip sits on the store's coordinate.
                marker.setAnchor(0.5f, 1.0f);
                storeMarkers.add(marker);
                if (searchMarker != null) storeMarkers.add(searchMarker);
            }
        }
        // With markers present, the camera fits them around selectedLocation and hides the
        // search-this-area text when done. With none, it zooms to selectedLocation at level 12, if
        // one was given.
        if (animate) {
            if (storeMarkers.size() != 0) {
                MapCameraUtils.fitMarkersWithCenter(map, selectedLocation, storeMarkers, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // hides the search-this-area text
                        getPresenter().getSearchAreaText().setVisibility(GONE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                if (selectedLocation != null) MapCameraUtils.animateToLocationWithZoom(map, selectedLocation, 12.0f);
            }
        }
    }

    //region marker selecting
    private void showScrollSheet() {
        // Resets to the top before sliding in, so a reopened sheet does not keep the old scroll
        // offset.
        resetScrollPosition();
        animateScrollSheet(true);
    }

    private void bindStoreDetails(@NonNull StoreLocation store) {
        AnalyticsTracker.Companion.getInstance()
                .trackEvent(new OpenScreenEvent("store detail - " + store.getName(), "store locator"));
        getPresenter().getDistanceText().setTextSaveStyle(MapCameraUtils.formatDistance(store));
        getPresenter().getAddressText().setTextSaveStyle(store.getFormattedAddress());
        String storeName = null;
        // If several "Name" attributes exist, the last one wins. Without one, store.getName()
        // fills both text views.
        for (LocationAttribute attribute : store.getAttributes()) {
            if ("Name".equals(attribute.getKey())) storeName = attribute.getValue();
        }
        if (storeName != null) {
            getPresenter().getNameText().setTextSaveStyle(storeName);
            getPresenter().getStoreTitleText().setTextSaveStyle(storeName);
        } else {
            getPresenter().getNameText().setTextSaveStyle(store.getName());
            getPresenter().getStoreTitleText().setTextSaveStyle(store.getName());
        }
        if (statusEnabled) {
            // Reached only while statusEnabled is true. Any band value outside 5 to 8 shows
            // UNKNOWN.
            switch (store.getDistanceBand()) {
                case 5:
                    getPresenter().getStatusText().setControl("OPENS_SOON");
                    break;
                case 6:
                    getPresenter().getStatusText().setControl("OPEN");
                    break;
                case 7:
                    getPresenter().getStatusText().setControl("CLOSES_SOON");
                    break;
                case 8:
                    getPresenter().getStatusText().setControl("CLOSED");
                    break;
                default:
                    getPresenter().getStatusText().setControl("UNKNOWN");
            }
        }
    }

    /**
     * Item types 0 to 4 are added in a fixed order, and blank values are skipped. Spaces in the
     * hours become the &nbsp; entity, so when rendered as HTML an entry is not wrapped mid-line.
     */
    private void populateStoreInfo(@NonNull StoreLocation store) {
        final List<Store> storesItems = new ArrayList<>();
        String storeWorkingHoursText = store.getWorkingHours();
        if (storeWorkingHoursText != null && !storeWorkingHoursText.trim().isEmpty()) {
            storesItems.add(new Store(0, storeWorkingHoursText.replace(" ", "&nbsp;")));
        }
        String addressText = store.getFormattedAddress();
        if (addressText != null && !addressText.trim().isEmpty()) {
            storesItems.add(new Store(1, addressText));
        }
        String phoneText = store.getPhone();
        if (phoneText != null && !phoneText.trim().isEmpty()) {
            storesItems.add(new Store(2, phoneText));
        }
        String webSiteText = store.getWebSite();
        if (webSiteText != null && !webSiteText.trim().isEmpty()) {
            storesItems.add(new Store(3, webSiteText));
        }
        final ConfigManager configurationManager = ConfigManager.getInstance();
        String amenitiesText = null;
        final String heatsTagText = configurationManager.getLocalizedString("STORE_LOCATOR_TAG_DEVICES_TEXT");
        final String heatsticksTagText = configurationManager.getLocalizedString("STORE_LOCATOR_TAG_STICKS_TEXT");
        final String accessoriesTagText = configurationManager.getLocalizedString("STORE_LOCATOR_TAG_ACCESSORIES_TEXT");
        final String friendlyTagText = configurationManager.getLocalizedString("STORE_LOCATOR_TAG_IQOS_FRIENDLY_TEXT");
        final String appointmentsTagText = configurationManager.getLocalizedString("STORE_LOCATOR_TAG_APPOINTMENT_TEXT");
        final String pickupTagText = configurationManager.getLocalizedString("STORE_LOCATOR_TAG_PICKUPPOINT_TEXT");
        final String designTagText = configurationManager.getLocalizedString("STORE_LOCATOR_TAG_DESIGN_MY_IQOS_TEXT");

        boolean heats = false;
        boolean heatsticks = false;
        boolean accessories = false;
        boolean friendly = false;
        boolean appointments = false;
        boolean pickup = false;
        boolean designIQOS = false;

        String amenities = null;
        String seperator = configurationManager.getLocalizedString("STORE_LOCATOR_SEPARATOR_TEXT");

        //get all attributes by name
        String mapImage = null;
        // Keys are matched ignoring case, and a repeated key overwrites the earlier value. A flag
        // is read only when its localized tag text exists, so a missing tag string leaves that
        // flag false.
        for (LocationAttribute attribute : store.getAttributes()) {
            if ("Amenities".equalsIgnoreCase(attribute.getKey())) {
                amenities = attribute.getValue();
                if (amenities != null && !amenities.trim().isEmpty()) {
                    amenitiesText = amenities;
                }
            } else if ("MapPicture".equalsIgnoreCase(attribute.getKey())) {
                mapImage = attribute.getValue();
            } else if ("IsFriendlyPlace".equalsIgnoreCase(attribute.getKey())
                    && friendlyTagText != null) {
                friendly = Boolean.parseBoolean(attribute.getValue());
            } else if ("IsDevices".equalsIgnoreCase(attribute.getKey())
                    && heatsTagText != null) {
                heats = Boolean.parseBoolean(attribute.getValue());
            } else if ("IsHeatsticks".equalsIgnoreCase(attribute.getKey())
                    && heatsticksTagText != null) {
                heatsticks = Boolean.parseBoolean(attribute.getValue());
            } else if ("IsAccessories".equalsIgnoreCase(attribute.getKey())
                    && accessoriesTagText != null) {
                accessories = Boolean.parseBoolean(attribute.getValue());
            } else if ("IsAppointment".equalsIgnoreCase(attribute.getKey()) && appointmentsTagText != null) {
                appointments = Boolean.parseBoolean(attribute.getValue());
            } else if ("IsPickupPoint".equalsIgnoreCase(attribute.getKey()) && pickupTagText != null) {
                pickup = Boolean.parseBoolean(attribute.getValue());
            } else if ("isDesignMyIQOS".equalsIgnoreCase(attribute.getKey()) && designTagText != null) {
                designIQOS = Boolean.parseBoolean(attribute.getValue());
            }
        }
        // remove previous task if exists
        cancelImageLoad();
        if (mapImage == null || mapImage.trim().isEmpty()) {
            getPresenter().getLocateButton().setVisibility(INVISIBLE);
        } else {
            getPresenter().getLocateButton().setVisibility(INVISIBLE);
            imageLoader = ImageLoader.with(getPresenter().getLocateButton()).centerCrop().onLoaded(this::showLocateButton);
            imageLoader.load(mapImage);
        }

        // Tags are joined in a fixed order with the localized separator. For example, if only
        // heats and pickup are true, the text is heatsTagText, separator, pickupTagText.
        StringBuilder sb = new StringBuilder();
        if (heats) sb.append(heatsTagText);
        if (heatsticks) {
            if (sb.length() > 0) sb.append(seperator);
            sb.append(heatsticksTagText);
        }
        if (accessories) {
            if (sb.length() > 0) sb.append(seperator);
            sb.append(accessoriesTagText);
        }
        if (friendly) {
            if (sb.length() > 0) sb.append(seperator);
            sb.append(friendlyTagText);
        }
        if (appointments) {
            if (sb.length() > 0) sb.append(seperator);
            sb.append(appointmentsTagText);
        }
        if (pickup) {
            if (sb.length() > 0) sb.append(seperator);
            sb.append(pickupTagText);
        }
        if (designIQOS) {
            if (sb.length() > 0) sb.append(seperator);
            sb.append(designTagText);
        }

        // Free-text amenities come first, and the tag line follows after a newline. Either part
        // alone is also used.
        if (!sb.toString().isEmpty()) {
            if (amenitiesText != null && !amenitiesText.isEmpty()) {
                amenitiesText = amenitiesText.concat("\n").concat(sb.toString());
            } else {
                amenitiesText = sb.toString();
            }
        }

        if (amenitiesText != null && !amenitiesText.isEmpty()) {
            storesItems.add(new Store(4, amenitiesText));
        }
        getPresenter().showStores(storesItems);
    }

    private void showLocateButton() {
        // Null-checked because it runs as a loader callback after the load completes.
        if (getPresenter().getLocateButton() != null) {
            getPresenter().getLocateButton().setVisibility(View.VISIBLE);
        }
    }

    private void setupMapListeners(GoogleMap map) {
        // Marker taps select stores, map taps close the sheet and keyboard, and camera moves may
        // reveal the search-this-area text.
        map.setInfoWindowAdapter(new StoreInfoWindowAdapter(getHostActivity()));
        map.setOnMarkerClickListener(marker -> onMarkerSelected(map, marker));
        map.setOnMapClickListener(this::onMapTap);
        map.setOnCameraMoveListener(this::updateSearchAreaVisibility);
    }

    /**
     * Returning true consumes the tap. The info window is then opened by selectStoreMarker rather
     * than by the map.
     */
    private boolean onMarkerSelected(GoogleMap map, Marker marker) {
        //already selected
        if (marker.equals(selectedMarker)) return true;
        LatLng selectedPosition = marker.getPosition();
        StoreLocation selectedStore = null;
        // A marker is matched to a store by exact coordinate equality, and the first match handles
        // the tap and returns.
        for (int i = 0; i < stores.size(); i++) {
            StoreLocation location = stores.get(i);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (selectedPosition.equals(latLng)) selectedStore = location;
            if (selectedStore != null) {
                this.selectedStore = selectedStore;
                selectStoreMarker(selectedStore, marker);
                bindStoreDetails(selectedStore);
                populateStoreInfo(selectedStore);
                resetScrollPosition();
                final GoogleMap detailMap = getPresenter().getDetailMap();
                // The detail map gets its own single marker and the main map's current zoom.
                addStoreMarkers(detailMap, Collections.singletonList(StoreLocatorFragment.this.selectedStore), selectedStoreMarkers, marker.getPosition(), true);
                MapCameraUtils.moveCameraZoom(detailMap, latLng, map.getCameraPosition().zoom);
                //show sheet
                animateBottomSheet(true);
                return true;
            }
        }

        //fallback with hiding sheet
        animateBottomSheet(false);
        return false;
    }
    //endregion

    private void onMapTap(final LatLng latLng) {
        toggleBottomSheet(true);
        hideKeyboard();
    }

    /**
     * Only ever shows the text, and only when the config marks the view visible. Hiding happens on
     * other paths.
     */
    private void updateSearchAreaVisibility() {
        final ConfigurableTextView view = getPresenter().getSearchAreaText();
        if (ConfigManager.getInstance().isVisible(view.getMap())) {
            view.setVisibility(VISIBLE);
        }
    }

    private void selectStoreMarker(StoreLocation store, Marker marker) {
        // The previously selected marker gets its normal icon back before this one is enlarged.
        resetSelectedMarker();
        Context context = getHostActivity();
        Resources resources = context != null ? context.getResources() : null;
        BitmapDescriptor icon = MapCameraUtils.createMarkerIconWithScale(store, true, resources);
        if (icon != null) {
            // setIcon throws IllegalArgumentException for a removed marker. A replacement is then
            // added to the main map and swapped into storeMarkers at the old marker's index.
            try{
                marker.setIcon(icon);
            } catch(IllegalArgumentException e){
                // We are using a marker that has been destroyed, lets replace with new one
                MarkerOptions options = new MarkerOptions();
                options.position(marker.getPosition());
                options.anchor(0.5f, 1.0f);
                options.icon(icon);
                Marker newSelectedMarker = googleMap.addMarker(options);
                storeMarkers.set(storeMarkers.indexOf(marker), newSelectedMarker);
                marker = newSelectedMarker;
            }
        }
        marker.showInfoWindow();
        selectedMarker = marker;
    }

    private void setStores(final List<StoreLocation> stores, final @Nullable LatLng searchMarkerLocation, final boolean animate) {
        // Replaces the stored result. The marker rebuild is posted to the main looper, so it runs
        // after the current message.
        StoreLocatorFragment.this.stores.clear();
        StoreLocatorFragment.this.stores.addAll(stores);
        new Handler(Looper.getMainLooper()).post(() -> refreshMarkers(searchMarkerLocation, animate));
    }

    private void toggleScrollSheet(boolean show) {
        // true slides the scroll view down, and false hides it at once.
        if (show) {
            animateScrollSheet(false);
        } else {
            onLocationRequested();
        }
    }

    private void animateScrollSheet(boolean show) {
        // Showing animates translationY from 2 × layoutHeight to 0, and hiding goes the other way.
        // For example, with a height of 800 the view slides between 1600 and 0 over 500 ms.
        float targetValue = show ? (2 * layoutHeight) : 0;
        float finalValue = show ? 0 : (2 * layoutHeight);

        if (scrollAnimator == null) {
            scrollAnimator = ObjectAnimator.ofFloat(getPresenter().getScrollView(),
                            "translationY", targetValue, finalValue);
            scrollAnimator.setDuration(500);
        } else {
            // With a single value, the reused animator starts from the view's current translation.
            scrollAnimator.setFloatValues(finalValue);
        }
        // Old listeners are dropped so only the latest direction's end step runs: hiding the view
        // when it slid out, or onStart when it slid in.
        scrollAnimator.removeAllListeners();
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    onLocationRequested();
                } else {
                    onStart();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPresenter().getScrollView().setVisibility(VISIBLE);
            }
        });
        scrollAnimator.start();
    }

    private void animateBottomSheet(boolean show) {
        // Skips a show while the sheet is visible and a hide while it is gone. With no animator
        // yet, a hide also returns, so the first animation is always a show.
        if ((getPresenter().getBottomSheet().getVisibility() == VISIBLE) && show) return;
        if ((getPresenter().getBottomSheet().getVisibility() == GONE) && !show) return;

        // For example, a peek height of 120 slides the sheet between 240 and 0 over 400 ms. A
        // finished hide calls onStop, which sets the sheet to GONE.
        float sheetTarget = show ? (2 * peekHeight) : 0;
        float sheetFinal = show ? 0 : (2 * peekHeight);

        if (bottomSheetAnimator == null) {
            if (!show) return;
            bottomSheetAnimator = ObjectAnimator.ofFloat(getPresenter().getBottomSheet(), "translationY", sheetTarget, sheetFinal);
            bottomSheetAnimator.setDuration(400);
            bottomSheetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            bottomSheetAnimator.setFloatValues(sheetFinal);
        }
        bottomSheetAnimator.removeAllListeners();
        bottomSheetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) onStop();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPresenter().getBottomSheet().setVisibility(VISIBLE);
            }
        });
        bottomSheetAnimator.start();
    }

    private void resetScrollPosition() {
        getPresenter().getScrollView().scrollTo(0, 0);
    }

    private void resetSelectedMarker() {
        Context context = getHostActivity();
        Resources resources = context != null ? context.getResources() : null;
        // Also returns when a marker refresh has removed the selected marker from storeMarkers.
        // The store at the same position supplies the normal icon, and the last match wins.
        if (selectedMarker == null || !storeMarkers.contains(selectedMarker)) return;
        BitmapDescriptor icon = null;
        for (StoreLocation store : stores) {
            if (selectedMarker.getPosition().equals(new LatLng(store.getLatitude(), store.getLongitude()))) {
                icon = MapCameraUtils.createMarkerIcon(store, resources);
            }
        }
        if (icon != null) {
            try {
                // Same fallback as selectStoreMarker: a removed marker is replaced on the main map
                // and swapped into the list.
                selectedMarker.setIcon(icon);
            } catch (IllegalArgumentException e) {
                // We are using a marker that has been destroyed, lets replace with new one
                MarkerOptions options = new MarkerOptions();
                options.position(selectedMarker.getPosition());
                options.anchor(0.5f, 1.0f);
                options.icon(icon);
                Marker newSelectedMarker = googleMap.addMarker(options);
                storeMarkers.set(storeMarkers.indexOf(selectedMarker), newSelectedMarker);
            }
        }
        // Cleared in every case that passes the first check.
        selectedMarker = null;
    }

    private void removeSearchMarker() {
        if (searchMarker != null) {
            // Takes the pin off the map but keeps the reference.
            searchMarker.remove();
        }

    }

    private void removeStoreMarker(LatLng position) {
        // Removes only the first marker at exactly this position, both from the map and from the
        // list. Removing through the iterator keeps the loop valid.
        ListIterator<Marker> iterator = storeMarkers.listIterator();
        while (iterator.hasNext()) {
            Marker marker = iterator.next();
            if (marker.getPosition().equals(position)) {
                marker.remove();
                iterator.remove();
                break;
            }
        }
    }

    private void setupMap(GoogleMap map) {
        // Subscribes only once until onPause resets the flag.
        if (!locationSubscribed) {
            locationSubscribed = true;
            LocationTracker.subscribe(this);
        }
        LocationManager lm = (LocationManager) getHostActivity().getSystemService(Context.LOCATION_SERVICE);
        // When location services are off, the settings check runs 500 ms later on the main looper.
        if (!LocationManagerCompat.isLocationEnabled(lm)) {
            new Handler(Looper.getMainLooper()).postDelayed(this::checkLocationSettings, 500);
        }

        setupMapListeners(map);
        // The built-in my-location layer and button are turned off; placeLocationMarker draws the
        // user's position instead.
        map.setMyLocationEnabled(false);

        UiSettings settings = map.getUiSettings();
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setMyLocationButtonEnabled(false);

        // Waits off the main thread for a first fix, then falls back to the default location.
        new Thread(() -> waitForLocation(map)).start();
    }

    private void onMapReadyWithPermission(GoogleMap map) {
        setupMap(map);
    }

    private void onMapReadyWithoutPermission(GoogleMap map) {
        // Without permission there is no location subscription. The map centres on the default
        // point and only gets its listeners.
        moveToDefaultLocation(map);
        setupMapListeners(map);
    }

    private void checkLocationSettings() {
        LocationTracker.checkSettings(getHostActivity());
    }

    private void waitForLocation(GoogleMap map) {
        // Spins until a fix arrives or 2000 ms have passed. In both cases it then posts the
        // fallback check to the app thread.
        long start = System.currentTimeMillis();
        while (userLocation == null) {
            if ((System.currentTimeMillis() - start) >= 2000) break;
        }
        runOnAppThread(() -> moveToDefaultIfNeeded(map));
    }

    private void moveToDefaultIfNeeded(GoogleMap map) {
        // Moves only if no fix arrived. Storing the default here makes onLocationChanged recentre
        // when a real fix comes.
        if (userLocation == null) {
            userLocation = defaultLocation;
            moveToLocation(map, userLocation);
        }
    }

    private void moveToLocation(GoogleMap map, LatLng latLng) {
        // Drops any autocomplete pin, moves the user pin and searches with source localeMe, which
        // gives a 1000 m radius and a limit of 10. Both branches search the same way, and the
        // first call clears initialLocation.
        if (searchMarker != null) {
            searchMarker.remove();
            searchMarker = null;
        }
        placeLocationMarker(map, latLng);
        if (!initialLocation) {
            searchAt(latLng, userLocation, true, "localeMe");
        } else {
            searchAt(latLng, userLocation, true, "localeMe");
            initialLocation = false;
        }
    }

    private void moveToDefaultLocation(GoogleMap map) {
        moveToLocation(map, defaultLocation);
    }

    private void clearSearchField() {
        // Empties the field and takes the search pin off the map without clearing the reference.
        getPresenter().getSearchField().setText("");
        removeSearchMarker();
    }

    private void placeLocationMarker(GoogleMap map, LatLng location) {
        if (locationMarker != null) locationMarker.remove();
        // Overwrites userLocation, so moving to the default makes userLocation equal
        // defaultLocation.
        userLocation = location;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        markerOptions.icon(MapCameraUtils.createDrawablePin());
        locationMarker = map.addMarker(markerOptions);
        // Centred on the point, unlike the bottom-anchored store pins.
        locationMarker.setAnchor(0.5f, 0.5f);
        getPresenter().getSearchAreaText().setVisibility(GONE);
    }

    final void searchAt(final LatLng location, final @Nullable LatLng searchMarker, final boolean animate, final String source) {
        // The limit is always 10. The radius is 1000 m for localeMe and 7000000 m for every other
        // source; for example, "filter" searches 7000000 m with a limit of 10. The searchMarker
        // parameter is the point the camera fit is centred on, not the field.
        int radius;
        int limit = 10;
        switch (source) {
            case "localeMe":
                radius = 1000;
                break;
            case "area":
            case "autocomplete":
            case "filter":
            default:
                radius = 7000000;
                break;
        }
        performSearch(location, radius, limit, searchMarker, animate, source);
    }

    private void performSearch(final LatLng location, int radius, int limit, final @Nullable LatLng searchMarkerLocation, final boolean animate, String source) {
        // withActivity supplies the host activity to requestStores. The search-this-area text is
        // hidden whether or not a request starts.
        withActivity(v ->
                requestStores(source, location, limit, radius, searchMarkerLocation, animate, v));
        View searchAreaView = getPresenter().getSearchAreaText();
        if (searchAreaView != null) searchAreaView.setVisibility(GONE);
    }

    //region search
    private void requestStores(String source, LatLng center, int limit, int radius, final @Nullable LatLng searchMarkerLocation, final boolean animate, FragmentActivity activity) {
        // Shows a fade-out popup and logs the search source before sending the request with the
        // selected filters and the country code.
        final FadeOutDialogFragment popup = FadeOutDialogFragment.newInstance();
        popup.showDefault(activity);
        trackSearch(source);
        new SearchLocationRequest(center.latitude, center.longitude, limit, radius,
                selectedFilters, countryIso, new ErrorPopupCallback(popup, null, activity,
                errorPopupDialog, connectionErrorDialog) {

            @Override
            public void onResponse(String response, int statusCode) {
                // Here the base handling runs and the callback's error popup is kept for the next
                // request.
                super.onResponse(response, statusCode);
                errorPopupDialog = errorPopup;
            }

            @Override
            public void onErrorResponse(String response, int statusCode) {
                // The reply body is parsed here. The popup is dismissed and the body is handed to
                // handleStoreResults on the app thread.
                super.onErrorResponse(response, statusCode);
                popup.dismissSafely();
                runOnAppThread(() -> handleStoreResults(response, searchMarkerLocation, animate));
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                // A ConnectException updates the connection popup, and any other exception updates
                // the generic error popup.
                if (exception instanceof ConnectException) {
                    connectionErrorDialog = connectionErrorPopup;
                } else {
                    errorPopupDialog = errorPopup;
                }
            }
        }).execute();
    }

    final void handleStoreResults(String response, @Nullable LatLng searchMarkerLocation, boolean animate) {
        boolean isOTF = ConfigManager.getInstance().isValueTrue("STORE_LOCATOR_SETTINGS", "NO_HEATS_MODE_ENABLED");
        Type listType = new TypeToken<ArrayList<StoreLocation>>(){}.getType();
        // Parses a JSON array into StoreLocation objects through Gson.
        List<StoreLocation> stores = (List<StoreLocation>) GsonInstrumentation.fromJson(new Gson(), response, listType);
        // Runs only with both a list and a user location. Duplicate coordinates are dropped,
        // keeping the first; for example, A(1,1), B(1,1), C(2,2) becomes A, C. Heatsticks-only
        // stores are dropped in no-heats mode, and each distance is set from userLocation.
        if (stores != null && userLocation != null) {
            stores = Stream.of(stores)
                    .filter(distinctBy(StoreLocation::toLatLng))
                    .filterNot(store -> passesHeatsFilter(isOTF, store))
                    .collect(Collectors.toList());
            Stream.of(stores).forEach(this::updateStoreDistance);
        }
        setStores(stores, searchMarkerLocation, animate);
    }

    private void updateStoreDistance(StoreLocation store) {
        store.setDistance(distanceMeters(userLocation, store));
    }

    private static boolean passesHeatsFilter(boolean heatsMode, final StoreLocation it) {
        // true marks a store for removal through filterNot in handleStoreResults.
        return heatsMode && it.isHeatsticksOnly();
    }

    private float distanceMeters(LatLng location, StoreLocation store) {
        float[] result = new float[1];
        // distanceBetween writes the distance in metres into result[0].
        Location.distanceBetween(location.latitude, location.longitude,
                store.getLatitude(), store.getLongitude(), result);
        return result[0];
    }

    private int visibleRadiusMeters(GoogleMap map) {
        LatLng topRight = map.getProjection().getVisibleRegion().latLngBounds.northeast;
        LatLng bottomLeft = map.getProjection().getVisibleRegion().latLngBounds.southwest;
        float[] distance = new float[1];
        Location.distanceBetween(topRight.latitude, topRight.longitude, bottomLeft.latitude,
                bottomLeft.longitude, distance);
        // The cast applies before the division, so the result is integer division of the truncated
        // diagonal. For example, 10001.7 m becomes 10001 / 2 = 5000.
        return (int) distance[0] / 2;
    }

    private void onSuggestionClick(PlacesAutocompleteAdapter adapter, ConfigurableAutoCompleteTextView textView, AdapterView parent, View itemView, int position, long id) {
        AutocompletePrediction item = adapter.getItem(position);
        if (item != null) {
            textView.setText(item.getPrimaryText(null));
            // Resets the text to normal style before looking up the place.
            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
            toggleBottomSheet(true);
            hideKeyboard();
            fetchPlaceDetails(item);
        }
    }

    private void toggleBottomSheet(boolean show) {
        // true slides the detail sheet out with animation, and false hides it at once through
        // onStop.
        if (show) {
            animateBottomSheet(false);
        } else {
            onStop();
        }
    }

    private void hideKeyboard() {
        // Clears focus first, then closes the soft keyboard through the field's window token.
        getPresenter().getSearchField().clearFocus();
        Activity activity = getHostActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getPresenter().getSearchField().getWindowToken(), 0);
            }
        }
    }

    private void fetchPlaceDetails(AutocompletePrediction suggestion) {
        // Runs on its own thread because Tasks.await blocks and may not be called on the main
        // thread.
        Thread thread = new Thread(() -> fetchPlaceById(suggestion));
        thread.start();
    }

    private void fetchPlaceById(AutocompletePrediction suggestion) {
        Task<PlaceBufferResponse> placeResponse = Places.getGeoDataClient(getHostActivity()).getPlaceById(suggestion.getPlaceId());
        try {
            // Waits up to 30 seconds. freezeAndClose copies the places into a list and releases
            // the buffer before the result is posted to the main looper.
            Tasks.await(placeResponse, 30, TimeUnit.SECONDS);
            PlaceBufferResponse places = placeResponse.getResult();
            if (places != null) {
                ArrayList<Place> placesArray = DataBufferUtils.freezeAndClose(places);
                new Handler(Looper.getMainLooper()).post(() -> onPlaceDetails(placesArray));
            }
        } catch (Exception e) {
            // lookup failed or timed out; the map stays as it is
        }
    }

    private void onPlaceDetails(ArrayList<Place> results) {
        if (searchMarker != null) searchMarker.remove();
        // Only the first place is used.
        final LatLng selectedLocation = new LatLng(results.get(0).getLatLng().latitude, results.get(0).getLatLng().longitude);
        MapCameraUtils.animateToLocationWithCallback(googleMap, selectedLocation, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // The pin and the autocomplete search happen only when the camera animation
                // finishes. A cancelled animation leaves no pin and runs no search.
                MarkerOptions options = new MarkerOptions().position(selectedLocation);
                searchMarker = googleMap.addMarker(options);
                searchAt(selectedLocation, null, true, "autocomplete");
            }

            @Override
            public void onCancel() {

            }
        });
    }
    //endregion

    private void loadFilters() {
        // IsHeatsticks is left out of the filters when no-heats mode is enabled. With no filters
        // configured, the open-filters button is hidden.
        Object filtersValue = ConfigManager.getInstance().getMapValueFromKeys("STORE_LOCATOR_SETTINGS", "FILTERS");
        boolean isOTF = ConfigManager.getInstance().isValueTrue("STORE_LOCATOR_SETTINGS", "NO_HEATS_MODE_ENABLED");
        final Type type = new TypeToken<ArrayList<FilterConfig>>() {
        }.getType();
        // The raw config value is converted through Gson into a FilterConfig list.
        ArrayList<FilterConfig> filters = (ArrayList<FilterConfig>) GsonHelper.convertObject(filtersValue, type);
        List<AreaItem> areaItems = new ArrayList<>();

        if (filters != null && !filters.isEmpty()) {
            for (FilterConfig item : filters) {
                if (isOTF && item.getId().equals("IsHeatsticks")) continue;
                areaItems.add(new AreaItem(item));
            }
            getPresenter().showFilters(areaItems);
        } else {
            getPresenter().getOpenFiltersButton().setVisibility(GONE);
        }
    }

    private void requestLocationPermission(Runnable onPermissionGranted, Runnable onPermissionDenied) {
        // Overwrites any callbacks still pending from an earlier request. The host activity must
        // implement PermissionRequestHost.
        this.onPermissionGranted = onPermissionGranted;
        this.onPermissionDenied = onPermissionDenied;
        List<String> additionalPermissions = new ArrayList<>();
        additionalPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        additionalPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        new PermissionRequester((PermissionRequestHost) getHostActivity()).setExtraPermissions(additionalPermissions)
                .setResultConsumer(this::onLocationPermissionResult).startRequest();
    }

    private void onLocationPermissionResult(List<String> deniedPermissions) {
        // Logs whether every requested permission was granted.
        AnalyticsTracker.Companion.getInstance().trackEvent(new PermissionsAccessEvent("location", deniedPermissions.isEmpty()));
        if (deniedPermissions.isEmpty()) {
            // A grant with no stored granted callback falls through to the denied callback.
            if (onPermissionGranted != null) {
                onPermissionGranted.run();
                return;
            }
        }
        if (onPermissionDenied != null) {
            onPermissionDenied.run();
        }
    }

    private void showLocationSupportPopup(final Activity activity) {
        // The popup is built only when isPopupAllowed returns false. Its action opens the system
        // location settings screen.
        if (!ConfigManager.getInstance().isPopupAllowed("NO_LOCATIONS_SUPPORT_POPUP")) {
            new PopupDialogs.PopupBuilder().setTag("NO_LOCATIONS_SUPPORT_POPUP")
                    .setDismissible(true)
                    .setCallback(new TextInputListener() {
                        @Override
                        public void onAction() {
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }

                        @Override
                        public void onInputChanged() {

                        }
                    })
                    .setBackgroundEnabled(false)
                    .show(activity);
        }
    }

    private void trackDirections(StoreLocation location) {
        Bundle bundle = new Bundle();
        bundle.putString("storeName", location.getName());
        // Logs the store's name and guid when directions are launched.
        bundle.putString("storeId", location.getGuid());
        AnalyticsTracker.Companion.getInstance().logEvent("storeFinderGetDirection", bundle);
    }

    private void trackSearch(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "storeFinder");
        // The source string, such as "area" or "localeMe", is logged as the search value.
        bundle.putString("searchValue", source);
        AnalyticsTracker.Companion.getInstance().logEvent("search", bundle);
    }

    /**
     * Returns the same custom layout for every marker. The context is cast to Activity to get its
     * layout inflater.
     */
    private class StoreInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final Context context;

        StoreInfoWindowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return ((Activity) context).getLayoutInflater().inflate(R.layout.marker, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Since getInfoWindow never returns null, the map does not use this method's content.
            return null;
        }
    }
}
