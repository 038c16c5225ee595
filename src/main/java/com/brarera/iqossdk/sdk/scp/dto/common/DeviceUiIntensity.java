/*
 * Immutable wrapper around one short intensity value, stored exactly as passed and returned by
 * getIntensity; no range is checked, so negative values pass through.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class DeviceUiIntensity implements ScpDto {
   private final short intensity;

   public DeviceUiIntensity(short intensity) {
      this.intensity = intensity;
   }

   public short getIntensity() {
      return this.intensity;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
