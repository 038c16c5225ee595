/*
 * Immutable holder of the download limits and options passed to its public constructor; values are
 * stored exactly as given, with no range checks, so zero or negative sizes and timeouts pass
 * straight through to whoever reads them.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class DataDownloadCapabilities implements ScpDto {
   private final int blockSize;
   private final int bufferCount;
   private final int timeoutSeconds;
   private final boolean resumeSupported;

   /**
    * The three int arguments share a type, so passing them in the wrong order compiles without any
    * error.
    */
   public DataDownloadCapabilities(int blockSize, int bufferCount, int timeoutSeconds, boolean resumeSupported) {
      this.blockSize = blockSize;
      this.bufferCount = bufferCount;
      this.timeoutSeconds = timeoutSeconds;
      this.resumeSupported = resumeSupported;
   }

   public int getBlockSize() {
      return this.blockSize;
   }

   public int getTimeoutSeconds() {
      return this.timeoutSeconds;
   }

   public int getBufferCount() {
      return this.bufferCount;
   }

   public boolean isResumeSupported() {
      return this.resumeSupported;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }


}
