/*
 * Deprecated holder of a profile type and an ordered step list, taken either as a caller's list
 * kept as given or as an array wrapped in place.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

import java.util.Arrays;
import java.util.List;

@Deprecated
public class ExtendedHapticProfile implements ScpDto {
   public static final short PROFILE_NONE = 0;
   public static final int MAX_STEPS = 13;
   private final short profileType;
   private final List<HapticStep> steps;

   public ExtendedHapticProfile(short profileType, List<HapticStep> steps) {
      this.profileType = profileType;
      this.steps = steps;
   }

   public List<HapticStep> getSteps() {
      return this.steps;
   }

   public short getProfileType() {
      return this.profileType;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   /**
    * Arrays.asList gives a fixed-size view over the same array: later writes to the array show in
    * getSteps, and add or remove on the list throw UnsupportedOperationException.
    */
   private ExtendedHapticProfile(short profileType, HapticStep[] steps) {
      this.profileType = profileType;
      this.steps = Arrays.asList(steps);
   }

}
