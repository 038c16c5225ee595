/*
 * Deprecated immutable pair of an enabled flag and an intensity, used as the element type of the
 * step lists in ExtendedHapticProfile and InstantHapticFeedback; intensity is stored without range
 * checks.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

@Deprecated
public class HapticStep implements ScpDto {
   private final boolean enabled;
   private final short intensity;

   public HapticStep(boolean enabled, short intensity) {
      this.enabled = enabled;
      this.intensity = intensity;
   }

   public short getIntensity() {
      return this.intensity;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
