/*
 * Immutable settings for one output, identified by an int id, built either from every value at
 * once or by copying another configuration and optionally forcing it active. All values are stored
 * as given; the OUTPUT_ID_ constants are plain ints whose values match their suffixes, and nothing
 * checks that outputId is one of them.
 */
package com.brarera.iqossdk.sdk.scp.dto.common;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class UiGenericOutputConfiguration implements ScpDto {
   public static final int OUTPUT_ID_12 = 12;
   public static final int OUTPUT_ID_14 = 14;
   public static final int OUTPUT_ID_13 = 13;
   public static final int OUTPUT_ID_15 = 15;
   public static final int OUTPUT_ID_11 = 11;
   public static final int OUTPUT_ID_2 = 2;
   public static final int OUTPUT_ID_3 = 3;
   protected static final short FLAG_ON = 1;
   protected static final short FLAG_OFF = 0;
   private static final short FLAG_EXTENDED = 2;
   private final short outputType;
   protected final int outputId;
   private final short intensity;
   private final short duration;
   private final short pattern;
   private final short[] levels;
   private final short active;

   public UiGenericOutputConfiguration(short outputType, int outputId, short intensity, short duration, short pattern, short[] levels, short active) {
      this.outputType = outputType;
      this.outputId = outputId;
      this.intensity = intensity;
      this.duration = duration;
      this.pattern = pattern;
      this.levels = levels;
      this.active = active;
   }

   /**
    * Returns the stored array itself, which copies made by the second constructor also share.
    */
   public short[] getLevels() {
      return this.levels;
   }

   public int getOutputId() {
      return this.outputId;
   }

   public short getOutputType() {
      return this.outputType;
   }

   public short getActive() {
      return this.active;
   }

   public short getPattern() {
      return this.pattern;
   }

   public short getDuration() {
      return this.duration;
   }

   public short getIntensity() {
      return this.intensity;
   }

   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   /**
    * activate true sets active to 1, the FLAG_ON value; false keeps the source's value, so this
    * route can switch an output on but never off. levels is the same array as the source's, not a
    * copy.
    */
   public UiGenericOutputConfiguration(UiGenericOutputConfiguration configuration, boolean activate) {
      this.outputType = configuration.outputType;
      this.outputId = configuration.outputId;
      this.intensity = configuration.intensity;
      this.duration = configuration.duration;
      this.pattern = configuration.pattern;
      this.levels = configuration.levels;
      short active;
      if (activate) {
         active = 1;
      } else {
         active = configuration.active;
      }

      this.active = active;
   }

}
