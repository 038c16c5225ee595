/*
 * Stores one phone number, split into country code and number, as a Realm row under an int key.
 */
package com.brarera.iqos.reader.storage.objects;

import com.brarera.iqos.reader.storage.wrapper.PhoneNumber;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The consumer's phone number, as used for sign-in by code.
 */
public class PhoneNumberObject extends RealmObject {

    @PrimaryKey
    private int id;
    private String countryCode;
    private String number;

    public PhoneNumberObject() {
    }

    /**
     * The key comes from the caller, not from the number; only the wrapper's two strings are
     * taken.
     */
    public PhoneNumberObject(int id, PhoneNumber phoneNumber) {
        this.id = id;
        this.countryCode = phoneNumber.getCountryCode();
        this.number = phoneNumber.getNumber();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNumber() {
        return number;
    }
}
