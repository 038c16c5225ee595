/*
 * Drives a store-locator map screen. Once loadStores gets the map, the code checks location
 * permission, pins the user, animates the camera there and then searches for stores around that
 * point. Search results are filtered by the selected amenity set, sorted by distance and capped at
 * 20, then turned into map markers that also feed a horizontal pager; tapping a marker or changing
 * page selects it and swaps its icon for the enlarged one. A bottom sheet shows one of three modes
 * tracked in sheetMode, and updateSheet both slides the empty view in or out and moves the sheet
 * to the state that mode needs. onPause and onResume detach and reattach the location subscription
 * and the sheet callback.
 */
package com.brarera.iqos.main.fragments.store_locator_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MapStyleOptions;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarera.iqos.R;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.location.GpsSettingsChecker;
import com.brarera.iqos.helpers.location.LocationTracker;
import com.brarera.iqos.helpers.location.MapCameraUtils;
import com.brarera.iqos.helpers.permission.PermissionRequestHost;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.webservices.callbacks.PopupJsonCallback;
import com.brarera.iqos.helpers.webservices.location.SearchLocationRequest;
import com.brarera.iqos.main.fragments.store_locator_2.bottom_sheet.BottomSheetStateHelper;
import com.brarera.iqos.main.fragments.store_locator_2.bottom_sheet.MapPaddingSheetCallback;
import com.brarera.iqos.main.fragments.store_locator_2.filter.FilterCallback;
import com.brarera.iqos.main.fragments.store_locator_2.store_info.StoreInfoAdapter;
import com.brarera.iqos.main.fragments.store_locator_2.store_main_filters.StoreFilterAdapter;
import com.brarera.iqos.main.fragments.store_locator_2.stores_pager_adapter.StoresPagerAdapter;
import com.brarera.iqos.viewpresenter.BasePresenter;
import app.map.marker.MarkerEntry;
import app.map.ui.MarkerInfoAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own FilterCallback: the filter screen reads the stores behind the markers through
 * getFilterOptions and hands its selection back through saveSelection.
 */
public class StoreLocatorFragment2 extends BasePresenter<StoreLocatorView> implements StoreLocatorPresenter, LocationTracker.LocationListener2, FilterCallback {
    private static final String TAG = "x";
    /**
     * Set in onDestroy; only onPermissionsChecked reads it, to drop a permission result that
     * arrives after destruction.
     */
    private boolean destroyed;
    /**
     * Set once the permission request has been started; any later check that still lacks a
     * permission or enabled location falls back to a 0,0 location instead of asking again.
     */
    private boolean locationRequested;

    /**
     * The user's pin; null until the first location (real or the 0,0 fallback) arrives, which is
     * how onLocationChanged tells the first fix from later ones and why onFloatingRequested and
     * saveSelection do nothing before it.
     */
    private Marker userMarker;

    /**
     * Created in onViewReady; until then onPermissionsChecked skips both the enabled check and the
     * settings request.
     */
    @Nullable
    private GpsSettingsChecker locationHelper;
    /**
     * Assigned in setupMap once the async map is ready; showUserLocation returns early and
     * onResume skips the permission check while it is null.
     */
    @Nullable
    private GoogleMap map;
    // 0: store list, 1: stores pager, 2: store info
    private int sheetMode;
    /**
     * Added in onResume and removed in onPause. Only in info mode does the slide offset, which
     * runs from 0 when collapsed to 1 when expanded, drive the info adapter's fade and, while the
     * logo is visible, the logo's alpha, so the logo fades out as the sheet collapses.
     */
    private final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull final View v, final float offset) {
            if (sheetMode == 2) {
                storeInfoAdapter.updateFade(offset);
                if (getPresenter().getLogoView().getVisibility() == View.VISIBLE) {
                    getPresenter().getLogoView().setAlpha(offset);
                }
            }
        }

        @Override
        public void onStateChanged(
                @NonNull
                final View bottomSheet, final int newState) {
        }
    };
    private final StoresPagerAdapter storesPagerAdapter = new StoresPagerAdapter();
    {
        // Pager clicks go to onMarkerSelected, which reselects even the already selected marker
        // and reopens its info.
        storesPagerAdapter.setMarkerClickListener(this::onMarkerSelected);
    }
    private final StoreInfoAdapter storeInfoAdapter = new StoreInfoAdapter();
    private final StoreFilterAdapter filtersAdapter = new StoreFilterAdapter();
    /**
     * Selected amenity values; this same field is passed to SearchLocationRequest and returned by
     * getSelectedValues, and saveSelection replaces its contents rather than the reference.
     */
    private final Set<String> filters = new HashSet<>();
    /**
     * Entries for the latest search results in distance order; rebuilt by populateMarkers and
     * searched in selectMarker via indexOf with an entry that holds only the Marker.
     */
    private final List<MarkerEntry> markers = new ArrayList<>();

    public StoreLocatorFragment2(StoreLocatorView storeLocatorView) {
        super(storeLocatorView);
    }

    /**
     * Fills the sheet with one store's info. With a picture URL the logo is loaded, the list fills
     * the height and fitToContents is turned off so the half-expanded ratio applies; without one
     * the logo is cleared and hidden and the sheet wraps its content.
     */
    private void showStoreInfo(final MarkerEntry markerEntry) {
        final StoreLocation storeLocation = markerEntry.getData();
        final String url = storeLocation.getMapPictureUrl();
        final ViewGroup.LayoutParams layoutParams = getPresenter().getRecyclerView().getLayoutParams();
        if (url != null) {
            getPresenter().getLogoView().setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Glide.with(getPresenter().getLogoView()).load(url).into(getPresenter().getLogoView());
            getPresenter().getBottomSheetBehavior().setFitToContents(false);
        } else {
            // Cleared too, as updateHalfExpandedRatio may show the logo again by its old height.
            Glide.with(getPresenter().getLogoView()).clear(getPresenter().getLogoView());
            getPresenter().getLogoView().setVisibility(View.GONE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getPresenter().getBottomSheetBehavior().setFitToContents(true);
        }
        getPresenter().getRecyclerView().setLayoutParams(layoutParams);
        // Data is set before showInfoPanel swaps this adapter in and sets mode 2, so
        // updateSheet(true) then takes the sheet to the collapsed state.
        storeInfoAdapter.setData(StoreLocatorList.buildSections(storeLocation), storeLocation);
        storeInfoAdapter.notifyDataSetChanged();
        showInfoPanel();
        updateSheet(true);
    }

    /**
     * Map taps pass isChanged false, so tapping the already selected marker returns false and the
     * map's default marker handling runs instead.
     */
    private boolean onMarkerClick(final Marker marker) {
        return selectMarker(marker, true, false);
    }

    /**
     * Works as a toggle: with the empty view visible and the sheet not hidden, both are hidden;
     * otherwise the view slides in and the sheet returns to the state for the current mode.
     */
    private void onMapClick(final LatLng latLng) {
        updateSheetVisibility();
    }

    /**
     * Runs when the async map is ready. map is assigned before checkLocationPermission because
     * that path ends in showUserLocation, which returns early while map is null.
     */
    private void setupMap(final GoogleMap googleMap) {
        googleMap.setIndoorEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), R.raw.map_style));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setInfoWindowAdapter(new MarkerInfoAdapter(getHostActivity()));
        googleMap.setOnMarkerClickListener(this::onMarkerClick);
        googleMap.setOnMapClickListener(this::onMapClick);
        googleMap.setOnCameraMoveListener(this::onCameraMoved);
        map = googleMap;
        getPresenter().getBottomSheetBehavior().addBottomSheetCallback(new MapPaddingSheetCallback(map));
        checkLocationPermission();
    }

    private static void handleFlag(final boolean isLocationEnabled) {
    }

    /**
     * A non-empty result list puts the user pin at 0,0, which still animates the camera and
     * searches there; an empty list subscribes to location updates if location is on, or else asks
     * for a settings change.
     */
    private void onPermissionsChecked(final List<String> strings) {
        if (destroyed) {
            return;
        }
        if (!strings.isEmpty()) {
            showUserLocation(new LatLng(0, 0));
            return;
        }
        if (locationHelper != null) {
            if (locationHelper.isLocationEnabled()) {
                LocationTracker.subscribe(this);
            } else {
                locationHelper.checkSettings(StoreLocatorFragment2::handleFlag);
            }
        }
    }

    private void showOverlay() {
        fadeView(true);
    }

    /**
     * Replaces every marker with one per store that has an icon. With results, the camera fits
     * them around the search centre and CameraCallback fades the list button out afterwards, while
     * the pager gets the same entries and returns to its first page; with none but a centre, the
     * camera only zooms there.
     */
    private void populateMarkers(final List<StoreLocation> stores,
                                 final Resources resources, final LatLng location) {
        // Old markers are removed from the map before the list is cleared; otherwise they would
        // stay drawn with no entry pointing to them.
        for (final MarkerEntry marker : markers) {
            marker.removeMarker();
        }
        markers.clear();
        // withoutNulls drops stores for which createMarker built no icon, so markers can be
        // shorter than stores.
        markers.addAll(Stream.of(stores).map(storeLocation -> createMarker(resources, storeLocation)).withoutNulls().toList());
        if (markers.size() != 0) {
            final List<Marker> markersObjects = Stream.of(markers).map(MarkerEntry::getMarker).toList();
            MapCameraUtils.fitMarkersWithCenter(map, location, markersObjects, new CameraCallback(this));
            storesPagerAdapter.setStores(markers);
            storesPagerAdapter.notifyDataSetChanged();
            getPresenter().getViewPager().setCurrentItem(0);
            updateSheet(true);
        } else if (location != null) {
            MapCameraUtils.animateToLocationWithZoom(map, location, 12.0F);
        }
    }

    /**
     * Adds a map marker only when an icon can be built, anchored at (0.5, 1) so the icon's bottom
     * centre sits on the store's coordinates; returns null and adds nothing otherwise.
     */
    private MarkerEntry createMarker(final Resources resources, final StoreLocation storeLocation) {
        final MarkerOptions marker = new MarkerOptions()
                .position(new LatLng(storeLocation.getLatitude(), storeLocation.getLongitude()));
        final BitmapDescriptor bitmapDescriptor = MapCameraUtils.createMarkerIcon(storeLocation, resources);
        if (bitmapDescriptor != null) {
            marker.icon(bitmapDescriptor);
            final Marker mapMarker = map.addMarker(marker);
            mapMarker.setAnchor(0.5f, 1);
            return new MarkerEntry(mapMarker, storeLocation);
        }
        return null;
    }

    /**
     * Makes the half-expanded sheet cover all but the logo's height. Example: a 2000 px view and a
     * 500 px logo give 1 - 500/2000 = 0.75. A logo of height 0 gives exactly 1 and a logo taller
     * than the view gives a negative value; a view height of 0 yields NaN or negative infinity.
     * Each of these fails the check and keeps the previous ratio.
     */
    private void updateHalfExpandedRatio() {
        final int fullHeight = getPresenter().getView().getHeight();
        float ratio = 1f - (float) getPresenter().getLogoView().getHeight() / fullHeight;
        if (ratio >= 0 && ratio < 1f) {
            getPresenter().getLogoView().setVisibility(View.VISIBLE);
            getPresenter().getBottomSheetBehavior().setHalfExpandedRatio(ratio);
        }
    }

    /**
     * Passes 14 to MapCameraUtils.animateCameraZoom. The given runnable runs whether the animation
     * is cancelled or finishes, but only a finished one goes on to search with number 50 and
     * radius 7000000 around location.
     */
    private void animateCamera(final LatLng location, final Runnable onFailure) {
        MapCameraUtils.animateCameraZoom(map, location, new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {
                if (onFailure != null) {
                    onFailure.run();
                }
            }

            @Override
            public void onFinish() {
                if (onFailure != null) {
                    onFailure.run();
                }
                fetchStores(location, 50, 7000000);
            }
        }, 14);
    }

    /**
     * Every camera movement asks for a fade-in, but fadeView returns unless the button is fully
     * transparent, so a burst of move events starts at most one fade.
     */
    private void onCameraMoved() {
        fadeView(true);
    }

    private void updateSheetVisibility() {
        updateSheet(getPresenter().getEmptyView().getVisibility() != View.VISIBLE || getPresenter().getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Pager clicks pass isChanged true, so even the selected marker gets its enlarged icon again
     * and its info reopened.
     */
    private boolean onMarkerSelected(final Marker marker) {
        return selectMarker(marker, true, true);
    }

    /**
     * Returns true only when the marker is in markers, needs selecting and its enlarged icon could
     * be built. Selected entries are reset to the normal icon first. With haveAnimation, the sheet
     * is sent to STATE_HIDDEN with showStoreInfo passed as the callback of setStateWithCallback.
     */
    private boolean selectMarker(final Marker marker, final boolean haveAnimation, final boolean isChanged) {
        final int indexOfMarker = markers.indexOf(new MarkerEntry(marker, null));
        if (indexOfMarker != -1) {
            final MarkerEntry markerEntry = markers.get(indexOfMarker);
            // An already selected marker is left alone unless isChanged is set, and the method
            // then returns false.
            if (!markerEntry.isSelected() || isChanged) {
                Stream.of(markers).filter(MarkerEntry::isSelected)
                        .forEach(this::resetMarkerIcon);
                final BitmapDescriptor bitmapDescriptor = MapCameraUtils.createMarkerIconWithScale(markerEntry.getData(), true, getHostActivity().getResources());
                if (bitmapDescriptor != null) {
                    markerEntry.getMarker().setIcon(bitmapDescriptor);
                    markerEntry.getMarker().setAnchor(0.5f, 1);
                    markerEntry.setSelected(true);
                    if (haveAnimation) {
                        BottomSheetStateHelper.setStateWithCallback(getPresenter().getBottomSheetBehavior(), BottomSheetBehavior.STATE_HIDDEN,
                                () -> showStoreInfo(markerEntry));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subscribes only when both coarse and fine location are granted and location is enabled.
     * Otherwise the first call requests both permissions with onPermissionsChecked as the result
     * consumer, and any later call, such as from onResume, uses a 0,0 location.
     */
    private void checkLocationPermission() {
        final FragmentActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            if (ContextCompat.checkSelfPermission(hostActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(hostActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && new GpsSettingsChecker(hostActivity).isLocationEnabled()) {
                LocationTracker.subscribe(this);
            } else {
                if (locationRequested) {
                    final Location point = new Location("DEFAULT_LOCATION");
                    point.setLatitude(0);
                    point.setLongitude(0);
                    // Going through onLocationChanged means the fallback places the pin and opens
                    // the store list only when no pin exists yet; otherwise the existing pin just
                    // moves to 0,0.
                    onLocationChanged(point);
                    return;
                }
                final List<String> permissions = new ArrayList<>();
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
                new PermissionRequester((PermissionRequestHost) hostActivity)
                        .setExtraPermissions(permissions)
                        .setResultConsumer(this::onPermissionsChecked)
                        .startRequest();
                locationRequested = true;
            }
        }
    }

    /**
     * Hides the sheet and replaces the user pin, anchored at its centre unlike store pins, then
     * animates the camera there; when the animation ends the list button fades in and, if it
     * finished, the store search starts around this point.
     */
    private void showUserLocation(final LatLng latLng) {
        if (map == null) {
            return;
        }
        BottomSheetStateHelper.setState(getPresenter().getBottomSheetBehavior(), BottomSheetBehavior.STATE_HIDDEN);
        if (userMarker != null) {
            userMarker.remove();
        }
        final MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(MapCameraUtils.createDrawablePin());
        userMarker = map.addMarker(markerOptions);
        userMarker.setAnchor(0.5f, 0.5f);
        animateCamera(latLng, this::showOverlay);
    }

    /**
     * Mode 0: details view with the filters adapter and a draggable sheet; updateSheet(true) then
     * targets the half-expanded state.
     */
    private void showStoreList() {
        sheetMode = 0;
        getPresenter().getDetailsView().setVisibility(View.VISIBLE);
        getPresenter().getViewPager().setVisibility(View.GONE);
        getPresenter().getBottomSheetBehavior().setFitToContents(true);
        getPresenter().getRecyclerView().setAdapter(filtersAdapter);
        getPresenter().getBottomSheetBehavior().setDraggable(true);
        updateSheet(true);
    }

    /**
     * Called from the search callback; resources are read while the activity is still attached and
     * marker work goes through runOnAppThread, and nothing is shown if the host activity is
     * already gone.
     */
    private void onStoresFetched(final List<StoreLocation> stores, @Nullable final LatLng location) {
        final Context context = getHostActivity();
        if (context != null) {
            final Resources resources = context.getResources();
            runOnAppThread(() -> populateMarkers(stores, resources, location));
        }
    }

    /**
     * Mode 2. updateHalfExpandedRatio is posted rather than called, so the view and logo heights
     * are read on a later message-loop turn instead of before the new layout params set in
     * showStoreInfo take effect.
     */
    private void showInfoPanel() {
        sheetMode = 2;
        getPresenter().getDetailsView().setVisibility(View.VISIBLE);
        getPresenter().getViewPager().setVisibility(View.GONE);
        getPresenter().getRecyclerView().setAdapter(storeInfoAdapter);
        getPresenter().getBottomSheetBehavior().setDraggable(true);
        getPresenter().getView().post(this::updateHalfExpandedRatio);
    }

    /**
     * Mode 1: hides the details view, shows the pager and locks dragging; the sheet expands when
     * populateMarkers, reached after the search, calls updateSheet(true).
     */
    private void showPagerPanel() {
        sheetMode = 1;
        getPresenter().getBottomSheetBehavior().setFitToContents(true);
        getPresenter().getDetailsView().setVisibility(View.GONE);
        getPresenter().getViewPager().setVisibility(View.VISIBLE);
        getPresenter().getBottomSheetBehavior().setDraggable(false);
    }

    /**
     * Maps sheetMode to a target state: pager expanded, info collapsed and store list
     * half-expanded; any other value leaves the sheet where it is.
     */
    private void updateSheetState(final boolean isBarVisible) {
        if (!isBarVisible) {
            BottomSheetStateHelper.setState(getPresenter().getBottomSheetBehavior(), BottomSheetBehavior.STATE_HIDDEN);
        } else {
            switch (sheetMode) {
                case 1:
                    BottomSheetStateHelper.setState(getPresenter().getBottomSheetBehavior(), BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case 2:
                    BottomSheetStateHelper.setState(getPresenter().getBottomSheetBehavior(), BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                case 0:
                    BottomSheetStateHelper.setState(getPresenter().getBottomSheetBehavior(), BottomSheetBehavior.STATE_HALF_EXPANDED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The empty view's slide and the sheet state always move together here.
     */
    private void updateSheet(final boolean show) {
        slideBar(show);
        updateSheetState(show);
    }

    /**
     * Package-private so CameraCallback can call it. It only starts from the opposite end: a
     * fade-in needs alpha exactly 0 and a fade-out exactly 1, so calls during a running 600 ms
     * fade are ignored. Visibility becomes VISIBLE at the start of a fade-in and GONE at the end
     * of a fade-out.
     */
    final void fadeView(final boolean fadeIn) {
        final View targetView = getPresenter().getListButton();
        final float alpha = targetView.getAlpha();
        if (fadeIn ? alpha != 0 : alpha != 1) {
            return;
        }
        targetView.animate().alpha(fadeIn ? 1 : 0).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                if (fadeIn) {
                    targetView.post(() -> targetView.setVisibility(View.VISIBLE));
                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (!fadeIn) {
                    targetView.post(() -> targetView.setVisibility(View.GONE));
                }
            }
        }).start();
    }

    /**
     * Slides the empty view by its own height: showing moves it from -height to 0 and hiding from
     * 0 to -height. Example: a 120 px view goes from -120 to 0 when shown. It returns early when
     * the current visibility already matches show.
     */
    private void slideBar(boolean show) {
        if ((getPresenter().getEmptyView().getVisibility() == View.VISIBLE) == show) {
            return;
        }
        // A running slide is cancelled first so the new translation starts without the old one
        // still applied.
        final Animation oldAnimation = getPresenter().getEmptyView().getAnimation();
        if (oldAnimation != null) {
            oldAnimation.cancel();
        }
        final int from = show ? -getPresenter().getEmptyView().getHeight() : 0;
        final int to = show ? 0 : -getPresenter().getEmptyView().getHeight();
        final Animation animation = new TranslateAnimation(0, 0, from, to);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                final Runnable command = new Runnable() {
                    @Override
                    public void run() {
                        // to is 0 only for a show, so a finished hide marks the view GONE; the
                        // animation is then detached, since fillAfter keeps its end translation
                        // applied until this point.
                        if (to != 0) {
                            getPresenter().getEmptyView().setVisibility(View.GONE);
                        } else {
                            getPresenter().getEmptyView().setVisibility(View.VISIBLE);
                        }
                        getPresenter().getEmptyView().setAnimation(null);
                    }
                };
                runOnAppThread(command);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });
        // fillAfter holds the view at the end position between the animation end and the posted
        // visibility change.
        animation.setFillAfter(true);
        getPresenter().getEmptyView().startAnimation(animation);
    }

    /**
     * Shows a progress popup, which the PopupJsonCallback receives, and searches around position
     * with the current filter set.
     */
    private void fetchStores(final LatLng position, final int number, final int radius) {
        final FragmentActivity hostActivity = getHostActivity();
        // No search is made without a host activity, since both the popup and the request use it.
        if (hostActivity == null) {
            return;
        }

        final ProgressPopupFragment popup = new FadeOutDialogFragment();
        popup.showDefault(hostActivity);
        new SearchLocationRequest(position.latitude, position.longitude, number, radius, filters, "",
                new PopupJsonCallback<ArrayList<StoreLocation>>(popup, hostActivity) {
                    @Override
                    public void onSuccess(@NonNull final ArrayList<StoreLocation> data, final int statusCode) {
                        // Results are deduplicated by coordinates and kept only if they have every
                        // selected amenity. Each is given its distance from position, then sorted
                        // nearest first and cut to 20, so the marker list is already in pager
                        // order.
                        final List<StoreLocation> result = Stream.of(data).distinctBy(StoreLocation::toLatLng)
                                .filterNot(l -> isExcluded(false, l))
                                .filter(this::hasSelectedAmenities)
                                .peek(l -> l.updateDistance(position))
                                .sorted((s1, s2) -> Double.compare(s1.getDistance(), s2.getDistance()))
                                .limit(20L)
                                .collect(Collectors.toList());
                        onStoresFetched(result, position);
                    }

                    private boolean isExcluded(final boolean enabled, final StoreLocation l) {
                        return enabled && l.isHeatsticksOnly();
                    }

                    // containsAll means a store must offer every selected amenity, not just one;
                    // an empty set keeps every store.
                    private boolean hasSelectedAmenities(final StoreLocation l) {
                        return filters.isEmpty() || l.getAmenities().containsAll(filters);
                    }

                    @Override
                    public void onFailure(final Exception e) {
                        runOnAppThread(() -> showError(e));
                    }

                    private void showError(final Exception e) {
                        Toast.makeText(getHostActivity(), "exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }).execute();
    }

    /**
     * Restores the normal-scale icon and clears the selected flag; if no icon can be built, the
     * entry keeps its enlarged icon and stays selected.
     */
    private void resetMarkerIcon(final MarkerEntry markerEntry) {
        final BitmapDescriptor bitmapDescriptor = MapCameraUtils.createMarkerIconWithScale(markerEntry.getData(), false, getHostActivity().getResources());
        if (bitmapDescriptor != null) {
            markerEntry.getMarker().setIcon(bitmapDescriptor);
            markerEntry.getMarker().setAnchor(0.5f, 1);
            markerEntry.setSelected(false);
        }
    }

    @Override
    public void onPageChanged(final int pos) {
        selectMarker(storesPagerAdapter.getStore(pos).getMarker(), false, false);
    }

    @Override
    public void onDirectionsRequested() {
        final Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_CALLBACK", this);
        navigateToWithBundle("STORE_LOCATOR_FILTERS", args);
    }

    @Override
    public void onBackPressed() {
        getPresenter().getSearchView().clearText();
        getPresenter().getSearchView().dismissPopup();
        getPresenter().getSearchView().clearFocus();
        ConfigManager.hideKeyboard(getHostActivity(), getPresenter().getSearchView().getWindowToken());
        onSearchFocus(false);
    }

    @Override
    public void onDataUpdated(final Object newData) {
    }

    @Override
    public void loadStores() {
        getPresenter().getMapFragment().getMapAsync(this::setupMap);
        getPresenter().getViewPager().setClipToPadding(false);
        getPresenter().getViewPager().setClipChildren(false);
        getPresenter().getViewPager().setOffscreenPageLimit(3);
        getPresenter().getViewPager().setPageTransformer(new MarginPageTransformer(10));
        getPresenter().getViewPager().setPageTransformer(new ViewPager2.PageTransformer() {
            final int gap = getHostActivity().getResources().getDimensionPixelOffset(R.dimen.item_distance);
            final int margin = getHostActivity().getResources().getDimensionPixelOffset(R.dimen.item_margin);

            @Override
            public void transformPage(
                    @NonNull
                    final View view, final float position) {
                // A page's parent is the pager's inner RecyclerView, whose parent is the
                // ViewPager2 itself.
                final ViewPager2 viewPager2 = (ViewPager2) (view.getParent().getParent());
                // Each page is pulled toward the current one by twice the margin plus the gap per
                // page of distance. Example: margin 16 and gap 8 give 40 px, so in left-to-right
                // layout the page at position 1 moves 40 px left; right-to-left layouts flip the
                // sign.
                final float offset = position * -(2 * margin + gap);
                if (viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    if (ViewCompat.getLayoutDirection(viewPager2) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        view.setTranslationX(-offset);
                    } else {
                        view.setTranslationX(offset);
                    }
                } else {
                    view.setTranslationY(-offset);
                }
            }
        });
        getPresenter().getViewPager().setAdapter(storesPagerAdapter);
        getPresenter().getSearchView().setHintByKey("STORE_LOCATOR_SEARCH_HINT_TEXT");
    }

    @Override
    public void onSearchFocus(final boolean focus) {
        if (focus) {
            getPresenter().getBackButton().setImageResource(R.drawable.back_arrow_white);
            return;
        }
        getPresenter().getBackButton().setImageResource(R.drawable.section_handle);
    }

    @Override
    public void onListRequested() {
        final LatLng location = map.getProjection().getVisibleRegion().latLngBounds.getCenter();
        BottomSheetStateHelper.setState(getPresenter().getBottomSheetBehavior(), BottomSheetBehavior.STATE_HIDDEN);
        showPagerPanel();
        fetchStores(location, 50, 7000000);
    }

    @Override
    public void onFloatingRequested() {
        if (userMarker == null) {
            return;
        }
        showUserLocation(userMarker.getPosition());
        showStoreList();
    }

    @Override
    public List<StoreLocation> getFilterOptions() {
        return Stream.of(markers).map(MarkerEntry::getData).toList();
    }

    @Override
    public Set<String> getSelectedValues() {
        return filters;
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
    }

    @Override
    public void onLocationChanged(@NonNull final Location location) {
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (userMarker == null) {
            showUserLocation(latLng);
            showStoreList();
        } else {
            userMarker.setPosition(latLng);
        }
    }

    @Override
    public void onPause() {
        LocationTracker.unsubscribe(this);
        getPresenter().getBottomSheetBehavior().removeBottomSheetCallback(sheetCallback);
    }

    @Override
    public void onResume() {
        if (map != null) {
            checkLocationPermission();
        }
        getPresenter().getBottomSheetBehavior().addBottomSheetCallback(sheetCallback);
    }

    @Override
    public void saveSelection(final Set<String> selectedOptions) {
        filters.clear();
        filters.addAll(selectedOptions);
        // Searches again around the user pin with the new filter set; before the first fix there
        // is no pin, and the first search after the fix uses the new set.
        if (userMarker != null) {
            fetchStores(userMarker.getPosition(), 50, 7000000);
        }
    }

    @Override
    public void onViewReady() {
        locationHelper = new GpsSettingsChecker(getHostActivity());
    }
}
