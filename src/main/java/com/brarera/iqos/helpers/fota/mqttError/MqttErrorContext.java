/*
 * Gson-mapped trace identifiers of an MQTT error, read through Lombok getters and printed one per
 * line by toString.
 */
package com.brarera.iqos.helpers.fota.mqttError;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class MqttErrorContext {
  @Getter
  @SerializedName("request_id")
  private String requestId;
  @Getter
  @SerializedName("mqtt_trace_id")
  private String mqttTraceId;
  @Getter
  @SerializedName("xray_trace_id")
  private String xrayTraceId;

  @NonNull
  @Override
  public String toString() {
    // Null fields print as the text null inside the quotes, e.g. requestId='null'.
    return "Context:" +
        "\nrequestId='" + requestId + '\'' +
        "\nmqttTraceId='" + mqttTraceId + '\'' +
        "\nxrayTraceId='" + xrayTraceId + '\'';
  }
}
