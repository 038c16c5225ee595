/*
 * Gson model of one health warning: its text and its height as a percentage of the screen, which
 * stays 0 when that key is absent.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

public class HealthWarning {
    @SerializedName("HEALTH_WARNING_TEXT")
    private String text;

    @SerializedName("HEALTH_WARNING_HEIGHTS_PERCENT_OF_SCREEN")
    private int heightPercentOfScreen;

    public String getText() {
        return text;
    }

    public int getHeightPercentOfScreen() {
        return heightPercentOfScreen;
    }
}
