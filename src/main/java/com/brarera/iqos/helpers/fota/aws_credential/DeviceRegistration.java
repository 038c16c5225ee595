/*
 * Gson-mapped body that pairs a list of device ids with a mobile app instance id; Lombok generates
 * the setters, and the one for the instance id is visible only within this package.
 */
package com.brarera.iqos.helpers.fota.aws_credential;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AccessLevel;
import lombok.Setter;

public class DeviceRegistration {
  @Setter
  @SerializedName("devices")
  private List<String> devices;

  @Setter(AccessLevel.PACKAGE)
  @SerializedName("mobile_app_instance_id")
  private String mobileAppInstanceId;
}
