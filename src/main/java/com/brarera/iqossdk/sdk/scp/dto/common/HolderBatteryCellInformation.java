/*
 * Immutable reading of one battery cell's voltage, temperature and capacity; the private
 * constructor means code outside this class cannot create one directly, and values are returned
 * exactly as stored, with no unit conversion.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class HolderBatteryCellInformation implements ScpDto {
   private final short voltage;
   private final short temperature;
   private final int capacity;

   private HolderBatteryCellInformation(short voltage, short temperature, int capacity) {
      this.voltage = voltage;
      this.temperature = temperature;
      this.capacity = capacity;
   }

   public short getVoltage() {
      return this.voltage;
   }

   public int getCapacity() {
      return this.capacity;
   }

   public short getTemperature() {
      return this.temperature;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
