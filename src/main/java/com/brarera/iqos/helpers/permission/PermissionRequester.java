/*
 * Requests runtime permissions through an activity that also acts as the result host, and offers
 * static checks for location, Bluetooth and notification permissions. A caller sets the permission
 * lists and a consumer, then calls startRequest. Each request first registers a callback on the
 * host, then calls ActivityCompat.requestPermissions. The host hands the result to
 * onRequestResult, which decides whether to ask again, move on to the extra list, or stop. The
 * static request helpers set only the extra list, so they skip straight to the second phase.
 */
package com.brarera.iqos.helpers.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-phase flow. First `permissions` not yet granted are requested, and a denial that can still be
 * prompted requests them again, and one that cannot gives the consumer those still missing. Then
 * `extraPermissions` are requested, and the consumer gets the extras still missing.
 */
public class PermissionRequester {
    /**
     * The request code used by the one-argument constructor.
     */
    private static final int DEFAULT_REQUEST_CODE = 8690;
    public static final int REQUEST_CODE = 505;

    private final Activity activity;
    private final int requestCode;
    private List<String> permissions;
    private List<String> extraPermissions;
    private Consumer<List<String>> resultConsumer;

    public PermissionRequester(PermissionRequestHost setable) {
        this(setable, DEFAULT_REQUEST_CODE);
    }

    /**
     * Before Android 12 (S) there are no runtime Bluetooth permissions, so this returns true
     * there. From S on, it is true if any of the three Bluetooth permissions would show a
     * rationale.
     */
    public static boolean shouldShowBluetoothRationale(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_ADVERTISE) ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Returns true on releases before runtime permissions (M). Otherwise it is true if either
     * location permission would show a rationale.
     */
    public static boolean shouldShowLocationRationale(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static boolean isPermissionMissing(Activity activity, String name) {
        return ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks only whether the given list names fine or coarse location. It does not check whether
     * either is granted.
     */
    public static boolean hasLocationPermission(List<String> permissions) {
        return permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) ||
                permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Stops at the first result that is not granted. Results are read by the index of permissions,
     * so grantResults needs at least as many entries. Empty arrays give true. Example: results
     * {GRANTED, DENIED} return false at index 1.
     */
    public static boolean allGranted(String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    /**
     * Keeps the order of the input and drops every permission that is already granted. A null list
     * gives an empty list.
     */
    private static List<String> filterNeeded(Activity activity, @Nullable List<String> permissions) {
        if (permissions == null) {
            return new ArrayList<>();
        }
        return Stream.of(permissions)
                .filter(permission -> isPermissionMissing(activity, permission))
                .collect(Collectors.toList());

    }

    private String normalizePermission(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            default:
                return permission;
        }
    }

    /**
     * Checks only fine location. Coarse location alone counts as missing.
     */
    public static boolean hasLocationPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The activity must implement PermissionRequestHost, or the cast fails. Because no first-phase
     * list is set, startRequest goes straight to the extra phase. The consumer then gets the
     * location permissions still missing; an empty list means all are granted.
     */
    public static void requestLocationPermissions(@NonNull Activity activity, @NonNull Consumer<List<String>> resultConsumer) {
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        new PermissionRequester((PermissionRequestHost) activity).setExtraPermissions(requiredPermissions)
                .setResultConsumer(resultConsumer)
                .startRequest();
    }

    /**
     * && binds tighter than ||. So this is true below S, and from S on only when all three
     * Bluetooth permissions are granted.
     */
    public static boolean hasBluetoothPermissions(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE)
                                == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void requestBluetoothPermissions(@NonNull Activity activity, @NonNull Consumer<List<String>> resultConsumer) {
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
        requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
        requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);

        new PermissionRequester((PermissionRequestHost) activity).setExtraPermissions(requiredPermissions)
                .setResultConsumer(resultConsumer)
                .startRequest();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void requestNotificationPermission(@NonNull Activity activity, @NonNull Consumer<List<String>> resultConsumer) {
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.POST_NOTIFICATIONS);

        new PermissionRequester((PermissionRequestHost) activity).setExtraPermissions(requiredPermissions)
                .setResultConsumer(resultConsumer)
                .startRequest();
    }

    /**
     * Always false below Android 13 (TIRAMISU), where notifications need no runtime permission.
     */
    public static boolean isNotificationPermissionMissing(Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Three outcomes. If all are granted, the extra phase starts. If any denied permission can
     * still show a rationale, the whole first phase restarts and filters the list again. Otherwise
     * the consumer gets the first-phase permissions still missing, and the extra phase never runs.
     */
    private void onRequestResult(String[] permissions, int[] grantResults) {
        if (allGranted(permissions, grantResults)) {
            requestWithRationale();
        } else if (Stream.of(permissions).anyMatch(p -> ActivityCompat.shouldShowRequestPermissionRationale(activity, p))) {
            startRequest();
        } else if (resultConsumer != null) {
            resultConsumer.accept(filterNeeded(activity, this.permissions));
        }
    }

    private void notifyResult() {
        if (resultConsumer != null) {
            resultConsumer.accept(filterNeeded(activity, extraPermissions));
        }
    }

    /**
     * An empty or null first-phase list, or one that is fully granted, skips straight to the extra
     * phase.
     */
    public void startRequest() {
        List<String> filteredPermissions = filterNeeded(activity, permissions);

        if (!filteredPermissions.isEmpty()) {
            requestWithCallback(filteredPermissions, this::onRequestResult);
        } else {
            requestWithRationale();
        }
    }

    /**
     * The callback is handed to the host before the request is made, so that the result of this
     * request reaches it.
     */
    private void requestWithCallback(List<String> permissions, PermissionResultCallback resultCallback) {
        ((PermissionRequestHost) activity).setResultCallback(resultCallback);
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    private void requestWithRationale() {
        // The needed list is computed once here and reused by the callback below.
        List<String> needed = filterNeeded(activity, extraPermissions);

        if (!needed.isEmpty()) {
            PermissionResultCallback internalCallback = new PermissionResultCallback() {
                int attempts = 0;

                @Override
                public void onPermissionResult(String[] permissions, int[] grantResults) {
                    attempts++;
                    if (!allGranted(permissions, grantResults) && attempts <= 0) {
                        requestPermissions(needed, this);
                    } else {
                        notifyResult();
                    }
                }
            };
            // The host sends the next result to internalCallback. That callback ends by reporting
            // the extras still missing through notifyResult.
            requestPermissions(needed, internalCallback);
        } else {
            notifyResult();
        }
    }

    private void requestPermissions(List<String> permissions, PermissionResultCallback resultCallback) {
        ((PermissionRequestHost) activity).setResultCallback(resultCallback);
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    /**
     * Setters return this so calls can be chained. They must run before startRequest, which reads
     * the fields.
     */
    public PermissionRequester setPermissions(List<String> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester setExtraPermissions(List<String> permissions) {
        this.extraPermissions = permissions;
        return this;
    }

    public PermissionRequester setResultConsumer(Consumer<List<String>> resultConsumer) {
        this.resultConsumer = resultConsumer;
        return this;
    }

    /**
     * Opens the system app-details screen for this package. There, a permission the user has
     * blocked from further prompts can still be granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void openAppSettings(@NonNull Activity activity) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * The host must be an Activity, because requests and rationale checks need one. Any other host
     * throws InvalidParameterException.
     */
    public PermissionRequester(PermissionRequestHost setable, int requestCode) {
        if (setable instanceof Activity) {
            this.activity = (Activity) setable;
            this.requestCode = requestCode;
        } else {
            throw new InvalidParameterException("PermissionCallbackSetable should be implemented by activity");
        }
    }
}
