/*
 * Immutable wrapper around a single millisecond count, stored as given and returned unchanged by
 * getTimeMillis; no conversion to a date or time zone happens here.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class DeviceTime implements ScpDto {
   private final long timeMillis;

   public DeviceTime(long timeMillis) {
      this.timeMillis = timeMillis;
   }

   public long getTimeMillis() {
      return this.timeMillis;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
