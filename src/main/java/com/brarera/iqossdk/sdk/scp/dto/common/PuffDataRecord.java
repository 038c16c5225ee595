/*
 * Immutable record of one puff, holding an index, start and end times and a set of short readings
 * exactly as passed to the constructor; every getter returns its field unchanged, and no units,
 * scaling or ranges are applied.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class PuffDataRecord implements ScpDto {
   private final int recordIndex;
   private final short inhaleTime;
   private final long startTime;
   private final long endTime;
   private final short power;
   private final short airflow;
   private final short temperature;
   private final short voltage;
   private final short resistance;
   private final short heaterState;
   private final short batteryLevel;
   private final short flavor;
   private final short puffNumber;

   /**
    * Takes thirteen positional arguments, ten of them shorts and two longs, so a swapped pair of
    * same-typed arguments compiles without error and silently puts a reading in the wrong field;
    * every caller must follow this exact order.
    */
   public PuffDataRecord(int recordIndex, short inhaleTime, long startTime, long endTime, short power, short airflow, short temperature, short voltage, short resistance, short heaterState, short batteryLevel, short flavor, short puffNumber) {
      this.recordIndex = recordIndex;
      this.inhaleTime = inhaleTime;
      this.startTime = startTime;
      this.endTime = endTime;
      this.power = power;
      this.airflow = airflow;
      this.temperature = temperature;
      this.voltage = voltage;
      this.resistance = resistance;
      this.heaterState = heaterState;
      this.batteryLevel = batteryLevel;
      this.flavor = flavor;
      this.puffNumber = puffNumber;
   }

   public short getTemperature() {
      return this.temperature;
   }

   public short getVoltage() {
      return this.voltage;
   }

   public short getResistance() {
      return this.resistance;
   }

   public short getHeaterState() {
      return this.heaterState;
   }

   public short getBatteryLevel() {
      return this.batteryLevel;
   }

   public short getPower() {
      return this.power;
   }

   public short getFlavor() {
      return this.flavor;
   }

   public long getStartTime() {
      return this.startTime;
   }

   public int getRecordIndex() {
      return this.recordIndex;
   }

   public short getPuffNumber() {
      return this.puffNumber;
   }

   /**
    * Nothing ties this to getStartTime, so a caller computing a duration must handle an end that
    * comes before the start.
    */
   public long getEndTime() {
      return this.endTime;
   }

   public short getInhaleTime() {
      return this.inhaleTime;
   }

   public short getAirflow() {
      return this.airflow;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
