/*
 * Reports for each device whether an operation succeeded, or failed with a reason.
 */
package com.brarera.iqos.helpers.fota;

public interface FotaResultListener {
  void onSuccess(String deviceId);

  void onFailure(String deviceId, String reason);
}
