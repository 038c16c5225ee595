/*
 * Checks location permissions and records where a device connection happens. requestDeviceLocation
 * starts network and GPS updates for one connection and saves each fix in AppPreferences under the
 * device's serial or address. It stops once a fix is accurate enough. A shared map holds the
 * current listener per device, so a new request for the same device cancels the old one. The
 * permission helpers cover background location from API level Q.
 */
package com.brarera.iqos.helpers;

import androidx.core.content.ContextCompat;

import com.annimon.stream.function.Consumer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import com.brarera.iqos.helpers.permission.PermissionRequestHost;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqossdk.connection.Connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationHelper {

    private static final String TAG = "e";

    /**
     * Fetched lazily from the application context on the first request, then reused.
     */
    private static LocationManager locationManager;

    /**
     * Maps a device id to its running listener. The synchronized wrapper makes each put, get and
     * remove atomic across threads.
     */
    private static final Map<String, LocationListener> activeListeners =
            Collections.synchronizedMap(new HashMap<>());


    /**
     * Below API level Q the caller's flag passes through unchanged. From Q it also needs
     * ACCESS_BACKGROUND_LOCATION granted, so true with that permission missing becomes false.
     */
    public static boolean resolveBackgroundLocation(boolean access) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            access = access && ContextCompat.checkSelfPermission(IQOSApplication.getInstance().getApplicationContext(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        return access;
    }

    /**
     * True only from API level Q, and only for a list whose single entry is the
     * background-location permission. An empty list or extra permissions give false.
     */
    public static boolean isBackgroundOnlyRequest(List<String> list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (list.size() == 1 && list.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupported() {
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void openAppSettings(@NonNull Activity activity) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * The host must be a BaseActivity, because it is cast to one to flag a request in progress
     * before the request starts. The consumer receives the request's result.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void requestBackgroundLocation(PermissionRequestHost requestHost,
                                                 Consumer<List<String>> granted) {

        ((BaseActivity) requestHost).setPermissionRequestInProgress(true);
        new PermissionRequester(requestHost)
                .setPermissions(new ArrayList<>(Collections.singletonList(Manifest.permission.ACCESS_BACKGROUND_LOCATION))).setResultConsumer(granted)
                .startRequest();
    }

    @SuppressLint("MissingPermission")
    public static void requestDeviceLocation(Connection connection) {

        // Nothing is requested unless location permission is granted and background location is
        // enabled in preferences.
        if (UserSettings.getInstance().hasLocationPermission() && AppPreferences.getInstance().isBackgroundLocationPermissionEnabled()) {

            if (locationManager == null)
                locationManager = (LocationManager) IQOSApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.LOCATION_SERVICE);
            // Returns when the service is unavailable or when both GPS and network providers are
            // off.
            if (locationManager == null || !(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                return;
            }
            final LocationListener locationListener = new LocationListener() {

                @SuppressLint("MissingPermission")
                @Override
                public void onLocationChanged(Location location) {
                    // The serial's string form is preferred, with the address used only when the
                    // serial is null, so the id matches listenerKey.
                    String deviceId = connection.getSerial() != null
                            ? connection.getSerial().toString() : connection.getAddress();
                    // Every fix is saved whatever its accuracy. An accuracy of 0 means none is
                    // known, so such a fix keeps updates running, while 30 m stops them.
                    AppPreferences.getInstance().saveDeviceLocation(deviceId, location);
                    // stop listening once a fix within 50 m is available
                    if (location.getAccuracy() > 0 && location.getAccuracy() <= 50) {
                        locationManager.removeUpdates(this);
                        // The entry is removed only if it is still this listener, so a newer
                        // request for the same device keeps its own entry.
                        if (activeListeners.get(deviceId) == this) {
                            activeListeners.remove(deviceId);
                        }
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    // do nothing
                }

                @Override
                public void onProviderEnabled(String provider) {
                    // do nothing
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // do nothing
                }

            };
            String listenerKey = connection.getSerial() != null
                    ? connection.getSerial().toString() : connection.getAddress();
            // put returns the listener it replaced; cancelling that listener's updates stops the
            // earlier request for this device.
            LocationListener previousListener = activeListeners.put(listenerKey, locationListener);
            if (previousListener != null) {
                locationManager.removeUpdates(previousListener);
            }

            // Network updates are requested when the network provider is on, and GPS updates when
            // GPS is on. The last known network fix is saved at once, so a location is
            // stored before the first update arrives.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location lastLocationNetwork =
                        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastLocationNetwork != null) {
                    String deviceId = connection.getSerial() != null
                            ? connection.getSerial().toString() : connection.getAddress();
                    AppPreferences.getInstance().saveDeviceLocation(deviceId, lastLocationNetwork);
                }
                // Minimum interval 2000 ms and minimum distance 500 m, with callbacks delivered on
                // the main thread.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 500,
                        locationListener, Looper.getMainLooper());
            }

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // One listener serves both providers, so removeUpdates on the first fix accurate
                // enough stops both.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 500,
                        locationListener, Looper.getMainLooper());
            }

        }
    }
}
