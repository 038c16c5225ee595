package com.brarera.iqos.main.fragments.account_nbw2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A titled group of rows on the account screen; each row names the section it opens, or the config
 * entry of the link it follows.
 */
public class Nbw2AccountSection {

    @SerializedName("HEADER")
    private String header;

    @SerializedName("ITEMS")
    private List<Item> items;

    public String getHeader() {
        return header;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {

        @SerializedName("TITLE_TEXT_KEY")
        private String titleTextKey;

        @SerializedName("SECTION")
        private String section;

        @SerializedName("IS_LINK")
        private boolean link;

        public String getTitleTextKey() {
            return titleTextKey;
        }

        public String getSection() {
            return section;
        }

        public boolean isLink() {
            return link;
        }
    }
}
