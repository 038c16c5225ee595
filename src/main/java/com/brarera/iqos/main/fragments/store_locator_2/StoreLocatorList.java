/*
 * Builds the rows of a store's detail list and the default filter choices. buildSections flattens
 * one StoreLocation into rows, each tagged with one of the TYPE_ constants, and
 * createDefaultFilter returns two option sections, the second of which stays empty while the hotel
 * flag returns false.
 */
package com.brarera.iqos.main.fragments.store_locator_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.main.fragments.store_locator_2.filter.FilterItem;
import com.brarera.iqos.main.fragments.store_locator_2.filter.FilterSections;

import java.util.ArrayList;
import java.util.List;

public class StoreLocatorList {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_ITEM = 3;
    public static final int TYPE_PAYMENTS = 4;

    /**
     * A row with a type tag and two optional strings; header, divider and payments rows carry
     * neither, and title rows put a text key in text with title null.
     */
    public static class ListItem {
        public ListItem(int type, String title, String text) {
            this.type = type;
            this.title = title;
            this.text = text;
        }

        public int type;
        public String title;
        public String text;

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getText() {
            return text;
        }

        @NonNull
        public int getType() {
            return type;
        }
    }

    // The hotel filter is currently turned off.
    public static boolean isHotelFilterEnabled() {
        return false;
    }

    @NonNull
    public static List<ListItem> buildSections(StoreLocation location) {
        List<ListItem> list = new ArrayList<>();
        // The header row always comes first, so the result has at least one row.
        list.add(new ListItem(TYPE_HEADER, null, null));
        // location must be non-null, since getAmenities is called on it directly.
        if (location.getAmenities() != null && !location.getAmenities().isEmpty()) {
            list.add(new ListItem(TYPE_DIVIDER, null, null));
            list.add(new ListItem(TYPE_TITLE, null, "STORE_LOCATOR_SERVICES_TITLE_TEXT"));
            // Each amenity key becomes one item row with a null title and the key itself as text.
            // For example, two amenities and non-empty extras give 1 header, 4 service rows and 3
            // payment rows, 8 in all.
            for (String key : location.getAmenities()) {
                list.add(new ListItem(TYPE_ITEM, serviceTitle(key), serviceText(key)));
            }
        }
        if (location.getExtras() != null && !location.getExtras().isEmpty()) {
            list.add(new ListItem(TYPE_DIVIDER, null, null));
            list.add(new ListItem(TYPE_TITLE, null, "STORE_LOCATOR_PAYMENTS_TITLE_TEXT"));
            // The extras are not added one by one; this single payments row stands for all of
            // them.
            list.add(new ListItem(TYPE_PAYMENTS, null, null));
        }
        return list;
    }

    private final static String serviceTitle(String key) {
        return null;
    }

    private final static String serviceText(String key) {
        return key;
    }

    private static final String FILTER_HOTEL = "Hotel";

    public static final FilterSections createDefaultFilter() {
        List<FilterItem> options1 = new ArrayList<>();
        List<FilterItem> options2 = new ArrayList<>();
        // The first section always holds exactly these two options, in this order.
        options1.add(new FilterItem("isHeatStick", 1));
        options1.add(new FilterItem("IsDevices", 3));
        if (isHotelFilterEnabled()) {
            options2.add(new FilterItem(FILTER_HOTEL, 1));
        }
        return new FilterSections(options1, options2);
    }
}
