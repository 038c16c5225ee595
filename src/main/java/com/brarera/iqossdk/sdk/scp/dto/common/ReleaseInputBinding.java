/*
 * UiInputBinding variant that reports whether the release mask equals 1 and can build a preset
 * binding from one flag.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

public class ReleaseInputBinding extends UiInputBinding {
   public ReleaseInputBinding(UiInputBinding binding) {
      super(binding);
   }

   public boolean isReleaseBound() {
      boolean isBound;
      if (this.releaseMask == 1) {
         isBound = true;
      } else {
         isBound = false;
      }

      return isBound;
   }

   /**
    * For these presets isReleaseBound returns the same value as enabled, and active starts at 0.
    */
   public ReleaseInputBinding(boolean enabled) {
      super(enabled ? (short)41 : (short)58, 261, 0, enabled ? 1 : 0, 65535, 65535, 65535, (short)0);
   }
}
