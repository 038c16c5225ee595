/*
 * Tip media plus a light-text flag; a missing TIPS_TEXT_LIGHT_STYLE reads false because the field
 * is a primitive boolean, while a missing MEDIA leaves getMedia returning null.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class TipsItem {

    @SerializedName("MEDIA")
    private MediaSource media;

    @SerializedName("TIPS_TEXT_LIGHT_STYLE")
    private boolean tipsTextLightStyle;

    public MediaSource getMedia() {
        return media;
    }

    public boolean getTipsTextLightStyle(){
        return this.tipsTextLightStyle;
    }
}
