/*
 * UiInputBinding variant that reports whether actionValue equals 18 and can build a preset binding
 * from one flag.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

public class ToggleInputBinding extends UiInputBinding {
   public ToggleInputBinding(UiInputBinding binding) {
      super(binding);
   }

   public boolean isToggleAction() {
      boolean isToggle;
      if (this.actionValue == 18) {
         isToggle = true;
      } else {
         isToggle = false;
      }

      return isToggle;
   }

   /**
    * For these presets isToggleAction returns the same value as enabled, and active starts at 0.
    */
   public ToggleInputBinding(boolean enabled) {
      super(enabled ? (short)174 : (short)98, 257, 65535, 65535, enabled ? 18 : 0, 65535, 65535, (short)0);
   }
}
