package com.brarera.iqos.main.fragments.store_locator;

/**
 * One detail line of the selected store: its kind (0 hours, 1 address, 2 phone, 3 website,
 * 4 amenities) and its text.
 */
class Store {

    private final int type;
    private final String name;

    Store(int type, String name) {
        this.type = type;
        this.name = name;
    }

    int getType() {
        return type;
    }

    String getName() {
        return name;
    }
}
