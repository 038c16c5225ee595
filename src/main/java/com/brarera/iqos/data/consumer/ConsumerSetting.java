/*
 * Holds one boolean setting, read by Gson from Key, Value and IsEditable. Two settings are equal
 * only when key, value and editability all match, and hashing uses the same three fields.
 */
package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ConsumerSetting {

    @SerializedName("IsEditable")
    private boolean isEditable;

    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private boolean value;


    public boolean isEditable() {
        return isEditable;
    }

    public String getKey() {
        return key;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConsumerSetting that = (ConsumerSetting) o;
        return value == that.value
                && isEditable == that.isEditable
                && Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the two booleans and accepts a null key, so the result stays
        // consistent with equals.
        return Objects.hash(key, value, isEditable);
    }
}
