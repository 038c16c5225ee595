/*
 * Immutable log entry carrying an index, an elapsed value, a timestamp and a raw event code, plus
 * the nested EventType table that translates that code. getEventType runs the stored short through
 * EventType.getFromShort on every call, so the raw code itself is not exposed and an unrecognised
 * code reads back the same as code 0.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class EventDataRecord implements ScpDto {
   private final int index;
   private final short elapsed;
   private final long timestamp;
   private final short eventCode;

   /**
    * eventCode is kept raw rather than as an EventType, so codes the enum does not list survive
    * construction and only collapse to NONE when read.
    */
   public EventDataRecord(int index, short elapsed, long timestamp, short eventCode) {
      this.index = index;
      this.elapsed = elapsed;
      this.timestamp = timestamp;
      this.eventCode = eventCode;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public short getElapsed() {
      return this.elapsed;
   }

   public int getIndex() {
      return this.index;
   }

   public EventType getEventType() {
      return EventType.getFromShort(this.eventCode);
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   /**
    * Each constant's code equals its declaration position, 0 through 36, but lookup matches on the
    * code field, so reordering constants keeps lookups working as long as codes stay unique; with
    * a duplicate, the one declared first wins.
    */
   public static enum EventType {
      NONE((short)0),
      HARD_RESET((short)1),
      DEVICE_IS_SWITCHED_ON((short)2),
      DEVICE_IS_SWITCHED_OFF_DUE_TO_TIMEOUT((short)3),
      DEVICE_IS_SWITCHED_OFF_DUE_TO_BUTTON_PRESSED((short)4),
      DEVICE_IS_SWITCHED_OFF_DUE_TO_CARTRIDGE_DISCONNECTION((short)5),
      BATTERY_FLAT_DETECTED((short)6),
      BATTERY_DEEP_DISCHARGE_DETECTED((short)7),
      BATTERY_FULLY_CHARGED_DETECTED((short)8),
      USB_CONNECTION((short)9),
      USB_DISCONNECTION((short)10),
      CARTRIDGE_CONNECTION((short)11),
      CARTRIDGE_DISCONNECTION((short)12),
      EMPTY_CARTRIDGE_DETECTED((short)13),
      HAPTIC_SETTING_CHANGED_TO_ON((short)14),
      HAPTIC_SETTING_CHANGED_TO_OFF((short)15),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_1((short)16),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_2((short)17),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_3((short)18),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_4((short)19),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_5((short)20),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_6((short)21),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_7((short)22),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_8((short)23),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_9((short)24),
      HAPTIC_SETTING_CHANGED_TO_PROFILE_10((short)25),
      PUFF_POWER_CHANGED_TO_SETTING_1((short)26),
      PUFF_POWER_CHANGED_TO_SETTING_2((short)27),
      PUFF_POWER_CHANGED_TO_SETTING_3((short)28),
      BLE_CONNECTION((short)29),
      BLE_DISCONNECTION((short)30),
      BLE_PAIRING_FAILED((short)31),
      BLE_SWITCH_ON((short)32),
      BLE_SWITCH_OFF((short)33),
      FW_UPDATE_SUCCEEDED((short)34),
      FW_UPDATE_FAILED((short)35),
      LED_LIGHT_INTENSITY_CHANGED((short)36);

      short eventCode;

      private EventType(short eventCode) {
         this.eventCode = eventCode;
      }

      // Unknown codes map to NONE
      static EventType getFromShort(short code) {
         // values() returns a fresh array copy on each call, so every lookup allocates; code 9
         // stops at USB_CONNECTION after ten comparisons, while code 99 scans all 37 constants
         // before falling through.
         EventType[] types = values();
         int length = types.length;

         for(int i = 0; i < length; ++i) {
            EventType type = types[i];
            if (type.eventCode == code) {
               return type;
            }
         }

         return NONE;
      }

      /**
       * Widens the stored short to int; this is the same number getFromShort matches against.
       */
      public int getEventCode() {
         return this.eventCode;
      }
   }
}
