/*
 * Holds the settings for the native quantizer, filled in through Builder. The defaults are no
 * dithering, 32 colors and speed 1.
 */
package com.ixtafen.quant;

public class QuantOptions {
  float ditherStrength = 0;
  int maxColors = 32;
  int speed = 1;

  QuantOptions() {}

  public static class Builder {
    QuantOptions options;

    public Builder() {
      options = new QuantOptions();
    }

    public QuantOptions build() {
      return options;
    }

    public Builder setDitherStrength(float ditherStrength) {
      options.ditherStrength = ditherStrength;
      return this;
    }

    public Builder setMaxColors(int maxColors) {
      // Values outside 2 to 256 throw and keep the earlier setting; for example, 300 throws while
      // 256 is accepted.
      if (maxColors < 2 || maxColors > 256) {
        throw new IndexOutOfBoundsException(maxColors + " not in range [2,256]");
      }
      options.maxColors = maxColors;
      return this;
    }

  }

}
