/*
 * Popup content decoded from JSON: an optional title, message and list of buttons, each a
 * PopupText holding one text string.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.util.LinkedList;

@SuppressWarnings("WeakerAccess")
public class PopupConfig {

    @SerializedName("TITLE")
    private PopupText title;

    @SerializedName("MESSAGE")
    private PopupText message;

    /**
     * The LinkedList keeps buttons in JSON array order; it is null when BUTTONS is absent.
     */
    @SerializedName("BUTTONS")
    private LinkedList<PopupText> buttons;

    @Nullable
    public LinkedList<PopupText> getButtons() {
        return buttons;
    }

    @Nullable
    public PopupText getMessage() {
        return message;
    }

    @Nullable
    public PopupText getTitle() {
        return title;
    }

    public class PopupText {

        @SerializedName("text")
        private String text;

        @Nullable
        public String getText() {
            return text;
        }
    }
}
