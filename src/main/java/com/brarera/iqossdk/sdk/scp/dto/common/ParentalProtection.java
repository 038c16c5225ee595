/*
 * Turns a protection level into an offset and a 23-slot schedule, or stores all three as given
 * through the private constructor.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class ParentalProtection implements ScpDto {
   public static final short LEVEL_OFF = 0;
   public static final short LEVEL_HIGH = 2;
   private static final short ZERO_OFFSET = 0;
   private static final short DEFAULT_OFFSET = 50;
   private final short level;
   private final short offset;
   private final short[] schedule;

   /**
    * Any level other than LEVEL_OFF gets offset 50; only LEVEL_HIGH also fills slot 0 with (50 +
    * 1) * 5 = 255, so level 1 keeps an all-zero schedule.
    */
   public ParentalProtection(short level) {
      this.level = level;
      short offset;
      if (level == LEVEL_OFF) {
         offset = ZERO_OFFSET;
      } else {
         offset = DEFAULT_OFFSET;
      }

      this.offset = offset;
      this.schedule = new short[23];
      if (level == LEVEL_HIGH) {
         this.schedule[0] = (short)((offset + 1) * 5);
      }

   }

   /**
    * Returns the stored array itself, so caller writes change this object's schedule.
    */
   public short[] getSchedule() {
      return this.schedule;
   }

   public short getLevel() {
      return this.level;
   }

   /**
    * Offset 0 gives 0; otherwise (offset + 1) * 5 in int arithmetic, so the default offset 50
    * gives 255.
    */
   public long getScheduleMinutes() {
      long minutes;
      if (this.offset == 0) {
         minutes = 0L;
      } else {
         minutes = (long)((this.offset + 1) * 5);
      }

      return minutes;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   private ParentalProtection(short level, short offset, short[] schedule) {
      this.level = level;
      this.offset = offset;
      this.schedule = schedule;
   }

}
