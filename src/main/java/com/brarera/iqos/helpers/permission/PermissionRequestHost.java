/*
 * Lets a permission requester tell its activity where to deliver request results.
 */
package com.brarera.iqos.helpers.permission;

public interface PermissionRequestHost {
    void setResultCallback(PermissionResultCallback callback);
}
