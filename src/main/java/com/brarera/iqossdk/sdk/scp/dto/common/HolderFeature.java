/*
 * Deprecated pairing of a feature id with a short value, which can be given directly or derived
 * from a boolean.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

@Deprecated
public class HolderFeature implements ScpDto {
   public static final short FLAG_ENABLED = 1;
   public static final short FLAG_EXTENDED = 2;
   private final short featureId;
   private final short featureValue;

   public HolderFeature(short featureId, short featureValue) {
      this.featureId = featureId;
      this.featureValue = featureValue;
   }

   public short getFeatureId() {
      return this.featureId;
   }

   public short getFeatureValue() {
      return this.featureValue;
   }

   /**
    * Any non-zero value counts as set, so FLAG_EXTENDED (2) on its own gives true just as
    * FLAG_ENABLED (1) does.
    */
   public boolean isFeatureValueSet() {
      boolean isSet;
      if (this.featureValue != 0) {
         isSet = true;
      } else {
         isSet = false;
      }

      return isSet;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   /**
    * Maps true to 1, matching FLAG_ENABLED, and false to 0; this route never yields FLAG_EXTENDED.
    */
   public HolderFeature(short featureId, boolean enabled) {
      this.featureId = featureId;
      this.featureValue = enabled ? (short)1 : (short)0;
   }
}
