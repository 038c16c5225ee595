/*
 * Middle layer of the MQTT error payload: data.error holds a code, message, type and nested
 * context. Each toString embeds the next one, so printing the top object prints the whole tree.
 */
package com.brarera.iqos.helpers.fota.mqttError;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class MqttErrorData {
  @Getter
  @SerializedName("error")
  private MqttErrorDetail error;

  @NonNull
  @Override
  public String toString() {
    return "Data:" +
        "\nerror=" + error;
  }

  /**
   * Non-static inner class mapped from the error object; its context prints through
   * MqttErrorContext.toString.
   */
  class MqttErrorDetail {
    @Getter
    @SerializedName("code")
    private String code;
    @Getter
    @SerializedName("context")
    private MqttErrorContext context;
    @Getter
    @SerializedName("message")
    private String message;
    @Getter
    @SerializedName("type")
    private String type;

    @NonNull
    @Override
    public String toString() {
      return "Error:" +
          "\ncode='" + code + '\'' +
          "\nmessage='" + message + '\'' +
          "\ntype='" + type + '\'' +
          "\ncontext=" + context;
    }
  }
}
