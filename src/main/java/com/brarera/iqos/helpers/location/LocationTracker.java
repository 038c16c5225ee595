/*
 * Shares one fused-location session among subscribers. subscribe builds the static instance on
 * demand; it connects a GoogleApiClient and, once connected, requests high-accuracy updates every
 * 5 s and arms a 30 s timeout. A fix reaches the listeners only when it lies at least 100 m from
 * the last reported one, and that fix is kept in a static field that outlives the instance.
 * unsubscribe cancels the timeout and, when the last listener leaves, disconnects and drops the
 * instance; a suspended or failed connection also drops it, so the next subscribe starts afresh.
 */
package com.brarera.iqos.helpers.location;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.main.application.IQOSApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.analytics.AnalyticsTracker;

public class LocationTracker {
  private static final String TAG = "d";
  private static final String SETTINGS_REQUEST_EVENT = "gpsSettingsRequest";
  private static final String SEARCH_ERROR_EVENT = "gpsSearchError";
  private static final String TYPE_KEY = "type";
  private static final String PROVIDER_KEY = "locationProvider";
  public static final int REQUEST_RESOLUTION = 1001;

  private static final int UPDATE_INTERVAL_MS = 5 * 1000;
  /**
   * 5 × 20 = 100 m, so a fix 99 m from the last reported one is not delivered.
   */
  private static final float DISTANCE_THRESHOLD_METERS = 5.f * 20.f;
  private static final int PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY;

  /**
   * A synchronized HashSet, so adding the same listener twice keeps one entry.
   */
  private final Set<LocationListener2> listeners
      = Collections.synchronizedSet(new HashSet<>());
  private final GoogleApiClient apiClient;
  /**
   * handler and timeoutRunnable are static and set in onConnected, so unsubscribe can cancel a
   * timeout armed by any instance.
   */
  static Handler handler;
  static Runnable timeoutRunnable;
  private final FusedLocationProviderClient fusedClient;
  /**
   * Set only in onConnected; checkSettings reads it, so it stays null until a connection has been
   * made.
   */
  private static LocationRequest locationRequest;
  private static LocationTracker instance;
  /**
   * Static, so a fix survives unsubscribe and is handed at once to a later subscriber.
   */
  private static Location lastLocation;
  private final LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      if (locationResult == null) {
        return;
      }
      // lastLocation is replaced only when a fix is reported, so the 100 m test compares against
      // the last reported fix and accumulated movement is reported.
      Location location = locationResult.getLastLocation();
      if (lastLocation == null
          || location.distanceTo(lastLocation) >= DISTANCE_THRESHOLD_METERS) {
        for (LocationListener2 listener : listeners) {
          listener.onLocationChanged(location);
        }
        lastLocation = location;
      }
    }
  };

  private LocationTracker(Context context) {
    fusedClient = LocationServices.getFusedLocationProviderClient(context);
    apiClient = new GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(
            new GoogleApiClient.ConnectionCallbacks() {
              @Override
              public void onConnected(@Nullable Bundle bundle) {
                // new Handler() binds to the looper of the thread running onConnected, and the
                // updates are requested on that same looper.
                handler = new Handler();
                timeoutRunnable = LocationTracker::onTimeout;
                // 30000 ms after connecting, onTimeout checks whether any fix has been stored.
                handler.postDelayed(timeoutRunnable, 30000L);

                locationRequest = LocationRequest.create();
                locationRequest.setPriority(PRIORITY);
                locationRequest.setInterval(UPDATE_INTERVAL_MS);
                fusedClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.myLooper());
              }

              @Override
              public void onConnectionSuspended(int cause) {
                LocationTracker.this.apiClient.disconnect();
                fusedClient.removeLocationUpdates(locationCallback);
                // Clearing instance makes the next subscribe build a new tracker; the listeners
                // held by this one are not carried over.
                instance = null;
              }
            })
        .addOnConnectionFailedListener(LocationTracker::onConnectionFailed)
            .build();
    apiClient.connect();

    // The last known fix is fetched only when a current activity exists, and the success listener
    // is tied to that activity's lifecycle.
    FragmentActivity activity = ManagersHelper.getCurrentActivity();
    if (activity != null) {
      fusedClient
          .getLastLocation()
          .addOnSuccessListener(activity, this::onLocation);
    }
  }

  static void reportEvent(String type) {
    trackEvent(type);
  }

  public static void subscribe(LocationListener2 listener) {
    if (instance == null) {
      instance = new LocationTracker(IQOSApplication.getInstance());
    }
    instance.listeners.add(listener);
    // A new listener gets the stored fix immediately, even if that fix came from an earlier
    // tracker.
    if (lastLocation != null) {
      listener.onLocationChanged(lastLocation);
    }
  }

  @Nullable
  public static Location getLastLocation() {
    return lastLocation;
  }

  private static void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    instance = null;
  }

  /**
   * Like the update callback, this stores the fix only when it is reported to listeners.
   */
  private void onLocation(@Nullable Location location) {
    if (location != null
        && (lastLocation == null || location.distanceTo(lastLocation) >= DISTANCE_THRESHOLD_METERS)) {
      for (LocationListener2 listener : listeners) {
        listener.onLocationChanged(location);
      }
      lastLocation = location;
    }
  }

  private static void handleSettingsFailure(Activity activity, Exception exception) {
    if (exception instanceof ResolvableApiException) {
      try {
        ((ResolvableApiException) exception).startResolutionForResult(activity, REQUEST_RESOLUTION);
        // The analytics event is logged only after the dialog has started; a send failure is
        // ignored.
        trackEvent(SETTINGS_REQUEST_EVENT);
      } catch (IntentSender.SendIntentException ignored) {
      }
    }
  }

  private static void trackEvent(String type) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_KEY, type);
    // Every event is logged under the name locationProvider with the given type in its bundle,
    // e.g. type gpsSearchError.
    AnalyticsTracker.Companion.getInstance().logEvent(PROVIDER_KEY, bundle);
  }

  // Runs when no location arrived within the timeout after connecting
  private static void onTimeout() {
    // No popup is shown if the tracker has been torn down or any fix is stored, including one kept
    // from an earlier session.
    if (instance != null && lastLocation == null) {
      reportEvent(SEARCH_ERROR_EVENT);
      FragmentActivity activity = ManagersHelper.getCurrentActivity();
      if (activity != null) {
        PopupDialogs.showPopupByName(activity, "GPS_NOT_FOUND_POPUP");
      }
    }
  }

  public static void unsubscribe(LocationListener2 listener) {
    if (instance != null) {
      instance.listeners.remove(listener);
      if (handler != null) {
        // The timeout is cancelled on every unsubscribe, even when other listeners remain.
        handler.removeCallbacks(timeoutRunnable);
      }
      if (instance.listeners.isEmpty()) {
        instance.apiClient.disconnect();
        instance.fusedClient.removeLocationUpdates(instance.locationCallback);
        instance = null;
      }
    }
  }

  public static void checkSettings(Activity activity) {
    if (activity != null) {
      LocationSettingsRequest.Builder builder =
          new LocationSettingsRequest.Builder();
      // Uses the request built in onConnected, so this needs an earlier connection; failures that
      // can be resolved open the system dialog with REQUEST_RESOLUTION.
      builder.addLocationRequest(locationRequest);
      LocationServices.getSettingsClient(activity)
          .checkLocationSettings(builder.build())
          .addOnFailureListener(ex -> handleSettingsFailure(activity, ex));
    }
  }

  public interface LocationListener2 {
    void onLocationChanged(Location location);
  }
}
