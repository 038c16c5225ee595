/*
 * Holds a code and name pair whose equality depends on the name alone, ignoring case. The code
 * does not take part. Example: ("de", "German") equals ("at", "GERMAN"), and two items with null
 * names are equal.
 */
package com.brarera.iqos.main.fragments.selector;

import java.util.Locale;

/**
 * Represents an item in the selection menu.
 */
public class SelectorItem {
    private String name;
    private String code;

    public SelectorItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectorItem)) {
            return false;
        }
        SelectorItem otherSelectorItem = (SelectorItem) other;
        boolean result;
        // A null name equals only another null name, which keeps equals symmetric with the null
        // branch of hashCode.
        if (getName() != null) {
            result = getName().equalsIgnoreCase(otherSelectorItem.getName());
        } else {
            result = otherSelectorItem.getName() == null;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Case-insensitive, consistent with equals
        return getName() != null ? getName().toLowerCase(Locale.ROOT).hashCode() : 0;
    }
}
