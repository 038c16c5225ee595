package com.brarera.iqos.helpers.permission;

/**
 * Receives the user's answer to a permission request.
 */
public interface PermissionResultCallback {

    void onPermissionResult(String[] permissions, int[] grantResults);
}
