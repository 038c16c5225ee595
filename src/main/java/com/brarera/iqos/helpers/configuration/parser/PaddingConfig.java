/*
 * Per-side padding with one shared fallback: each getter returns its own side if set, else
 * padding, else null. Example: from {"padding": 8, "paddingTop": 4}, getPaddingTop gives 4.0 and
 * the other three give 8.0.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class PaddingConfig {

    @SerializedName("paddingTop")
    private Double paddingTop;

    @SerializedName("paddingLeft")
    private Double paddingLeft;

    @SerializedName("paddingRight")
    private Double paddingRight;

    @SerializedName("paddingBottom")
    private Double paddingBottom;

    @SerializedName("padding")
    private Double padding;

    public Double getPaddingBottom() {
        return paddingBottom == null ? padding : paddingBottom;
    }

    public Double getPaddingLeft() {
        return paddingLeft == null ? padding : paddingLeft;
    }

    public Double getPaddingRight() {
        return paddingRight == null ? padding : paddingRight;
    }

    public Double getPaddingTop() {
        return paddingTop == null ? padding : paddingTop;
    }
}
