/*
 * Holds an ordered list of HapticStep entries; unlike the neighbouring classes it does not
 * implement ScpDto, so code typed to ScpDto cannot accept it.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class InstantHapticFeedback {
   private final List<HapticStep> steps;

   public InstantHapticFeedback(List<HapticStep> steps) {
      this.steps = steps;
   }

   public List<HapticStep> getSteps() {
      return this.steps;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   private InstantHapticFeedback(HapticStep[] steps) {
      this.steps = Arrays.asList(steps);
   }
}
