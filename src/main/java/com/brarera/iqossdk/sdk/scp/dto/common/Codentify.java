/*
 * Wraps a raw byte payload that can be read back as bytes, decoded as UTF-8 text, or checked for
 * any non-zero byte.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

import java.nio.charset.StandardCharsets;

public class Codentify implements ScpDto {
   private final byte[] payload;

   private Codentify(byte[] payload) {
      this.payload = payload;
   }

   public String getText() {
      return new String(this.payload, StandardCharsets.UTF_8);
   }

   /**
    * Hands out the stored array itself, so a caller's writes change what getText and
    * containsNonZero see afterwards.
    */
   public byte[] getPayload() {
      return this.payload;
   }

   /**
    * An empty or all-zero payload gives false; for {0, 0, 5} the loop stops at index 2 and gives
    * true.
    */
   public boolean containsNonZero() {
      byte[] bytes = this.payload;
      int length = bytes.length;

      for(int i = 0; i < length; ++i) {
         if (bytes[i] != 0) {
            return true;
         }
      }

      return false;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }
}
