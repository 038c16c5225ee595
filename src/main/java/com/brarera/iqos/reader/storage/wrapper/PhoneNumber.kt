/*
 * Holds a country code and number as a serializable value that can be built from a stored
 * PhoneNumberObject.
 */
package com.brarera.iqos.reader.storage.wrapper

import com.brarera.iqos.reader.storage.objects.PhoneNumberObject
import java.io.Serializable

data class PhoneNumber(
    var countryCode: String,
    var number: String
) : Serializable {

    constructor(realm: PhoneNumberObject) : this(countryCode = realm.countryCode, number = realm.number)
}
