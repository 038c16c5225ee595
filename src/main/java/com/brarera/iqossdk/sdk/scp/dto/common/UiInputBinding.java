/*
 * Immutable set of values for one input id: three masks, three further int values and an active
 * flag. ReleaseInputBinding and ToggleInputBinding extend it, read its protected fields in their
 * checks, and pass TOGGLE_CODE_HIGH (261) or TOGGLE_CODE_LOW (257) as the press mask in their
 * preset constructors.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class UiInputBinding implements ScpDto {
   public static final int TOGGLE_CODE_HIGH = 261;
   public static final int TOGGLE_CODE_LOW = 257;
   public static final short STATE_OFF = 0;
   public static final short STATE_ON = 1;
   public static final short STATE_HELD = 2;
   protected final short inputId;
   protected final int pressMask;
   protected final int holdMask;
   protected final int releaseMask;
   protected final int actionValue;
   protected final int longPressValue;
   protected final int doublePressValue;
   protected final short active;

   /**
    * Copies every field, in order, through the full constructor; a null binding throws
    * NullPointerException.
    */
   public UiInputBinding(UiInputBinding binding) {
      this(binding.inputId, binding.pressMask, binding.holdMask, binding.releaseMask, binding.actionValue, binding.longPressValue, binding.doublePressValue, binding.active);
   }

   public int getLongPressValue() {
      return this.longPressValue;
   }

   public int getDoublePressValue() {
      return this.doublePressValue;
   }

   public int getPressMask() {
      return this.pressMask;
   }

   public short getInputId() {
      return this.inputId;
   }

   public short getActive() {
      return this.active;
   }

   public int getHoldMask() {
      return this.holdMask;
   }

   public int getReleaseMask() {
      return this.releaseMask;
   }

   public int getActionValue() {
      return this.actionValue;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   /**
    * Same copy, except activate true forces active to 1 (STATE_ON); false keeps the source's
    * value, so this can turn a binding on but never off.
    */
   public UiInputBinding(UiInputBinding binding, boolean activate) {
      this(binding.inputId, binding.pressMask, binding.holdMask, binding.releaseMask, binding.actionValue, binding.longPressValue, binding.doublePressValue, activate ? (short)1 : binding.active);
   }

   /**
    * The six int arguments sit in a row, so a swapped pair compiles and lands in the wrong field;
    * both copy constructors rely on this exact order.
    */
   public UiInputBinding(short inputId, int pressMask, int holdMask, int releaseMask, int actionValue, int longPressValue, int doublePressValue, short active) {
      this.inputId = inputId;
      this.pressMask = pressMask;
      this.holdMask = holdMask;
      this.releaseMask = releaseMask;
      this.actionValue = actionValue;
      this.longPressValue = longPressValue;
      this.doublePressValue = doublePressValue;
      this.active = active;
   }
}
