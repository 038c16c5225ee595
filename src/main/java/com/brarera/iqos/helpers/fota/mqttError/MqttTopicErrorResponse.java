/*
 * Top of the MQTT error payload as Gson maps it: a type string plus the data object, whose
 * toString chains down to the context.
 */
package com.brarera.iqos.helpers.fota.mqttError;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class MqttTopicErrorResponse {
  @Getter
  @SerializedName("data")
  private MqttErrorData data;
  @Getter
  @SerializedName("type")
  private String type;

  @NonNull
  @Override
  public String toString() {
    return "MqttTopicErrorResponse:" +
        "\ntype='" + type + '\'' +
        "\ndata=" + data;
  }
}
