/*
 * Immutable holder of a format value, three int sections and a timestamp, created only through its
 * private constructor and read through plain getters.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class HolderDUSNInformation implements ScpDto {
   private final short format;
   private final int sectionA;
   private final int sectionB;
   private final int sectionC;
   private final long timestamp;

   /**
    * Values are stored as given; sectionA, sectionB and sectionC share a type, so swapped
    * arguments compile without complaint.
    */
   private HolderDUSNInformation(short format, int sectionA, int sectionB, int sectionC, long timestamp) {
      this.format = format;
      this.sectionA = sectionA;
      this.sectionB = sectionB;
      this.sectionC = sectionC;
      this.timestamp = timestamp;
   }

   public int getSectionB() {
      return this.sectionB;
   }

   public int getSectionC() {
      return this.sectionC;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public short getFormat() {
      return this.format;
   }

   public int getSectionA() {
      return this.sectionA;
   }
}
