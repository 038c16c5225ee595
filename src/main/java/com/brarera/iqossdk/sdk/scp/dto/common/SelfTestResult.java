/*
 * Immutable pair of a result code and a pass flag; the two are stored independently, so nothing
 * ties a particular code to passed being true or false.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class SelfTestResult implements ScpDto {
   private final short resultCode;
   private final boolean passed;

   public SelfTestResult(short resultCode, boolean passed) {
      this.resultCode = resultCode;
      this.passed = passed;
   }

   public short getResultCode() {
      return this.resultCode;
   }

   public boolean isPassed() {
      return this.passed;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
