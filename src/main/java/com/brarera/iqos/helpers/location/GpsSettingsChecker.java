/*
 * Checks whether location is available. When the GPS provider is off, it asks Play services
 * whether the device settings meet a balanced-power request, so the system can prompt the user to
 * change them. checkSettings reports true at once if GPS is on, and otherwise goes through the
 * settings client; a failure that needs resolution opens the system dialog, whose answer returns
 * to the Activity with REQUEST_RESOLUTION_CODE. The context is held weakly and cast to Activity
 * for the listeners and the dialog, so it must be an Activity that is still alive.
 */
package com.brarera.iqos.helpers.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import java.lang.ref.WeakReference;

public class GpsSettingsChecker {
  private static final String TAG = "h";
  public static final int REQUEST_RESOLUTION_CODE = 15151;

  private final LocationSettingsRequest locationSettingsRequest;
  private final LocationManager locationManager;
  private final WeakReference<Context> contextRef;
  private final SettingsClient settingsClient;

  public GpsSettingsChecker(@NonNull Context context) {
    // The context is held only weakly; the get() calls here run while the caller's own reference
    // keeps it alive.
    contextRef = new WeakReference<>(context);
    locationManager =
        (LocationManager) contextRef.get().getSystemService(Context.LOCATION_SERVICE);
    settingsClient = LocationServices.getSettingsClient(contextRef.get());
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest);

    locationSettingsRequest = builder.build();
    builder.setAlwaysShow(false);
  }

  private static void onSettingsSuccess(GpsSettingsCallback callback,
                                        LocationSettingsResponse locationSettingsResponse) {
    callback.onResult(true);
  }

  private void onSettingsFailure(Exception exception) {
    // Only RESOLUTION_REQUIRED leads anywhere; other status codes end here without a callback, and
    // a failure to start the dialog is swallowed.
    int statusCode = ((ApiException) exception).getStatusCode();
    if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
      try {
        ResolvableApiException e = (ResolvableApiException) exception;
        e.startResolutionForResult((Activity) contextRef.get(), REQUEST_RESOLUTION_CODE);
      } catch (Exception ignored) {
      }
    }
  }

  public boolean isLocationEnabled() {
    LocationManager locationManager =
        (LocationManager) contextRef.get().getSystemService(Context.LOCATION_SERVICE);
    // True when either the GPS or the network provider is on, which is looser than the GPS-only
    // test in checkSettings.
    return locationManager != null
        && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
  }

  public void checkSettings(@NonNull GpsSettingsCallback callback) {
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      callback.onResult(true);
    } else {
      settingsClient.checkLocationSettings(locationSettingsRequest)
          .addOnSuccessListener((Activity) contextRef.get(),
              locationSettingsResponse -> onSettingsSuccess(callback, locationSettingsResponse))
          .addOnFailureListener((Activity) contextRef.get(), this::onSettingsFailure);
    }
  }

  public interface GpsSettingsCallback {
    void onResult(boolean isEnabled);
  }
}
