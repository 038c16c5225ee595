/*
 * Immutable record of a lock state, a lock reason and an auto-lock flag, with STATUS_ constants
 * naming three state values.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class DeviceLockStatus implements ScpDto {
   public static final short STATUS_OK = 0;
   public static final short STATUS_LOCKED = 1;
   public static final short STATUS_PENDING = 2;
   private final short lockState;
   private final short lockReason;
   private final boolean autoLock;

   /**
    * lockState is stored as given and is not checked against STATUS_OK, STATUS_LOCKED or
    * STATUS_PENDING, so any other short passes through unchanged.
    */
   public DeviceLockStatus(short lockState, short lockReason, boolean autoLock) {
      this.lockState = lockState;
      this.lockReason = lockReason;
      this.autoLock = autoLock;
   }

   public short getLockReason() {
      return this.lockReason;
   }

   public short getLockState() {
      return this.lockState;
   }

   public boolean isAutoLock() {
      return this.autoLock;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
