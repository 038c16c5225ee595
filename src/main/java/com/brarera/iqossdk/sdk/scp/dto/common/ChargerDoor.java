/*
 * Immutable pair of a timestamp and an open flag; the only constructor is private, so code outside
 * this class cannot call it directly, and both getters return the stored values unchanged.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class ChargerDoor implements ScpDto {
   private final long timestamp;
   private final boolean open;

   private ChargerDoor(long timestamp, boolean open) {
      this.timestamp = timestamp;
      this.open = open;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public boolean isOpen() {
      return this.open;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
