/*
 * Value type for a serial number made of three int parts and one long part, built from the parts
 * or from a hex string, compared part by part and printed as one hex string.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.annimon.stream.Objects;
import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

import app.device.callback.ByteUtils;

public class SerialNumber implements ScpDto {
   private final int partOne;
   private final int partTwo;
   private final int partThree;
   private final long partFour;

   public SerialNumber(int partOne, int partTwo, int partThree, long partFour) {
      this.partOne = partOne;
      this.partTwo = partTwo;
      this.partThree = partThree;
      this.partFour = partFour;
   }

   public int getPartThree() {
      return this.partThree;
   }

   public long getPartFour() {
      return this.partFour;
   }

   public int getPartOne() {
      return this.partOne;
   }

   public int getPartTwo() {
      return this.partTwo;
   }

   /**
    * Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
    * SerialNumber.
    */
   @Override
   public boolean equals(Object other) {
      boolean isEqual = true;
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         SerialNumber number = (SerialNumber)other;
         if (this.partOne != number.partOne || this.partTwo != number.partTwo || this.partThree != number.partThree || this.partFour != number.partFour) {
            isEqual = false;
         }

         return isEqual;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same four fields equals compares, which keeps the two consistent.
      return Objects.hash(this.partOne, this.partTwo, this.partThree, this.partFour);
   }

   @Override
   @NonNull
   public String toString() {
      // Widths are minimums: parts 0x1234, 0xABCD, 0x1 and 0x2 print as 0x1234ABCD000100000002,
      // while a part wider than its field lengthens the string.
      return String.format("0x%04X%04X%04X%08X", this.partOne, this.partTwo, this.partThree, this.partFour);
   }

   // Parses the hex form; each part is stored little-endian
   public SerialNumber(String hex) {
      // Needs at least ten bytes or the indexing below throws ArrayIndexOutOfBoundsException;
      // bytes after index 9 are ignored, and the parts come from bytes 0-1, 2-3, 4-5 and 6-9.
      byte[] bytes = ByteUtils.hexToBytes(hex);
      this.partOne = ByteUtils.bytesToInt16(bytes[1], bytes[0]);
      this.partTwo = ByteUtils.bytesToInt16(bytes[3], bytes[2]);
      this.partThree = ByteUtils.bytesToInt16(bytes[5], bytes[4]);
      this.partFour = ByteUtils.toLong32(bytes[9], bytes[8], bytes[7], bytes[6]);
   }
}
