/*
 * Immutable holder of a tick count, a year offset and a day-of-week value exactly as the
 * constructor receives them; no conversion between them happens here.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class Epoch implements ScpDto {
   private final int ticks;
   private final short yearOffset;
   private final short dayOfWeek;

   /**
    * None of the three arguments is range-checked.
    */
   public Epoch(int ticks, short yearOffset, short dayOfWeek) {
      this.ticks = ticks;
      this.yearOffset = yearOffset;
      this.dayOfWeek = dayOfWeek;
   }

   public short getDayOfWeek() {
      return this.dayOfWeek;
   }

   public short getYearOffset() {
      return this.yearOffset;
   }

   public int getTicks() {
      return this.ticks;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
