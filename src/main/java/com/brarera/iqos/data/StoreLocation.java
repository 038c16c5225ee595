/*
 * Holds one store location as Gson reads it from JSON fields such as Address, Latitude and
 * LocationAttributes, and derives display values from it. updateDistance turns the coordinates and
 * a given position into a distance in metres, which getDistanceBand then buckets. The key/value
 * LocationAttribute list drives getAmenities, isHeatsticksOnly, isFriendlyPlace and
 * getMapPictureUrl; getAmenities matches keys against LocationType. getFormattedAddress joins the
 * address parts into one line. equals and hashCode cover the same eleven fields, distance among
 * them, so updating the distance changes both.
 */
package com.brarera.iqos.data;

import android.location.Location;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"FieldCanBeLocal", "unused", "WeakerAccess"})
public class StoreLocation implements Serializable {

    // These are attribute keys compared with LocationAttribute keys; IS_FRIENDLY_PLACE,
    // MAP_PICTURE and IS_HEATSTICKS drive the lookups below.
    public static final String IS_FRIENDLY_PLACE = "IsFriendlyPlace";
    public static final String IS_HEATSTICKS = "IsHeatsticks";
    public static final String IS_SERVICE_CENTER = "IsServiceCenter";
    public static final String MAP_PICTURE = "MapPicture";
    // These are the codes getDistanceBand returns. Their numbers do not follow distance order:
    // BAND_0_TO_100 is 6 and BAND_100_TO_500 is 5.
    public static final int BAND_100_TO_500 = 5;
    public static final int BAND_0_TO_100 = 6;
    public static final int BAND_500_TO_1000 = 7;
    public static final int BAND_1000_TO_1500 = 8;
    public static final int BAND_OVER_1500 = 9;

    public static final String IS_ACCESSORIES = "IsAccessories";
    public static final String IS_DEVICES = "IsDevices";

    @SerializedName("Address")
    private String address;

    // It has no SerializedName, so Gson fills it from a JSON field named "extras"; nothing in this
    // class writes it.
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private List<Object> extras;

    // It starts as an empty list, so the attribute loops also work on an instance built from a
    // guid alone. The full constructor replaces it with the caller's list reference.
    @SerializedName("LocationAttributes")
    private List<LocationAttribute> attributes = new ArrayList<>();

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    @SerializedName("SystemName")
    private String systemName;

    // Holds the distance in metres once updateDistance has run. Otherwise it is 0 unless JSON,
    // setDistance or the full constructor set it, and 0 falls into BAND_OVER_1500.
    @SerializedName("Distance")
    private double distance = 0;

    @SerializedName("LocationGuid")
    private String guid;

    @SerializedName("City")
    private String city;

    @SerializedName("Province")
    private String province;

    @SerializedName("Country")
    private String country;

    @SerializedName("WorkingHours")
    private String workingHours;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("WebSite")
    private String webSite;

    @SerializedName("Zip")
    private String zip;

    // LocationTypeDef limits this to four constants only at compile time; Gson can still store any
    // string here.
    @LocationTypeDef
    @SerializedName("LocationTypeCode")
    private String locationTypeCode;

    public static final String AMENITIES = "Amenities";
    public static final String NAME = "Name";
    public static final String IS_APPOINTMENT = "IsAppointment";
    public static final String IS_PICKUP_POINT = "IsPickupPoint";
    public static final String IS_DESIGN_MYIQOS = "isDesignMyIQOS";

    // Every field other than guid keeps its default, so the coordinates are 0 and attributes is
    // the empty list.
    public StoreLocation(String guid) {
        this.guid = guid;
    }

    public StoreLocation(String systemName, @LocationTypeDef String locationTypeCode, String address, double latitude, double longitude,
                         List<LocationAttribute> attributes) {
        this.systemName = systemName;
        this.locationTypeCode = locationTypeCode;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        // Uses a fixed 500 metres, which getDistanceBand maps to BAND_500_TO_1000 until
        // updateDistance or setDistance replaces it.
        this.distance = 500.00;
        this.attributes = attributes;
    }

    // Boolean.parseBoolean is true only for "true" in any case; null, "1" or "yes" all give false.
    private boolean parseFlag(String flag) {
        return Boolean.parseBoolean(flag);
    }

    // Follows the same rule as parseFlag through Boolean.valueOf. It is static so isHeatsticksOnly
    // can pass it as a method reference.
    private static boolean isAttributeTrue(LocationAttribute attribute) {
        return Boolean.valueOf(attribute.getValue()).equals(Boolean.TRUE);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocationTypeCode(@LocationTypeDef String locationTypeCode) {
        this.locationTypeCode = locationTypeCode;
    }

    // Location.distanceBetween writes the distance in metres into results[0]. One element is
    // enough, since the bearings it can also report need a longer array. The float is widened into
    // the double field.
    public void updateDistance(LatLng currentPosition) {
        float[] results = new float[1];
        Location.distanceBetween(currentPosition.latitude, currentPosition.longitude, getLatitude(),
                getLongitude(), results);
        setDistance(results[0]);
    }

    public double getDistance() {
        return distance;
    }

    public String getFormattedAddress() {

        // Each part is added only when non-null and non-empty, and a separator only when the
        // builder already holds text, so gaps leave no stray commas. For example, address "Main
        // St" with only country "PT" gives "Main St, PT".
        StringBuilder formattedAddress = new StringBuilder("");

        if (address != null && !"".equalsIgnoreCase(address)) {
            formattedAddress.append(address);
        }
        if (zip != null && !"".equalsIgnoreCase(zip)) {
            if (!"".equalsIgnoreCase(formattedAddress.toString())) {
                formattedAddress.append(", ");
            }
            formattedAddress.append(zip);
        }
        if (city != null && !"".equalsIgnoreCase(city)) {
            if (!"".equalsIgnoreCase(formattedAddress.toString())) {
                // A non-empty zip is joined to the city with a space rather than a comma. For
                // example, "Main St", "1000" and "Lisbon" give "Main St, 1000 Lisbon".
                if (zip == null || "".equalsIgnoreCase(zip)) {
                    formattedAddress.append(", ");
                } else {
                    formattedAddress.append(" ");
                }

            }
            formattedAddress.append(city);
        }
        if (province != null && !"".equalsIgnoreCase(province)) {
            if (!"".equalsIgnoreCase(formattedAddress.toString())) {
                formattedAddress.append(", ");
            }
            formattedAddress.append(province);
        }
        if (country != null && !"".equalsIgnoreCase(country)) {
            if (!"".equalsIgnoreCase(formattedAddress.toString())) {
                formattedAddress.append(", ");
            }
            formattedAddress.append(country);
        }

        // trim strips only whitespace at the two ends; when every part is missing the result is
        // "".
        return formattedAddress.toString().trim();
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StoreLocation that = (StoreLocation) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hashing in hashCode.
        if (Double.compare(that.latitude, latitude) != 0) {
            return false;
        }
        if (Double.compare(that.longitude, longitude) != 0) {
            return false;
        }
        if (Double.compare(that.distance, distance) != 0) {
            return false;
        }
        // String fields are compared null-safely; attributes, extras, phone, mobile, webSite and
        // workingHours take no part in equality.
        if (systemName != null ? !systemName.equals(that.systemName) : that.systemName != null) {
            return false;
        }
        if (locationTypeCode != null ? !locationTypeCode.equals(that.locationTypeCode)
                : that.locationTypeCode != null) {
            return false;
        }
        if (address != null ? !address.equals(that.address) : that.address != null) {
            return false;
        }
        if (guid != null ? !guid.equals(that.guid) : that.guid != null) {
            return false;
        }
        if (city != null ? !city.equals(that.city) : that.city != null) {
            return false;
        }
        if (province != null ? !province.equals(that.province) : that.province != null) {
            return false;
        }
        if (country != null ? !country.equals(that.country) : that.country != null) {
            return false;
        }
        if (zip != null ? !zip.equals(that.zip) : that.zip != null) {
            return false;
        }
        return true;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    public List<LocationAttribute> getAttributes() {
        return attributes;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return systemName;
    }

    public String getGuid() {
        return guid;
    }

    @Override
    public int hashCode() {
        // Folds the same eleven fields as equals through a multiply-by-31 chain, so equal objects
        // get equal hashes.
        int result = systemName != null ? systemName.hashCode() : 0;

        result = 31 * result + (locationTypeCode != null ? locationTypeCode.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (guid != null ? guid.hashCode() : 0);

        long temp;
        // Each double is reduced to an int by XORing the high and low halves of its bit pattern,
        // the same value Double.hashCode gives.
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        return result;
    }

    public double getLongitude() {
        return longitude;
    }

    @Nullable
    public String getMapPictureUrl() {
        // Returns the value of the first attribute whose key is MapPicture in any case, and that
        // value may itself be null.
        for (LocationAttribute attribute : attributes) {
            if (MAP_PICTURE.equalsIgnoreCase(attribute.getKey())) {
                return attribute.getValue();
            }
        }
        return null;
    }

    public String getMobile() {
        return mobile;
    }

    public List<Object> getExtras() {
        return extras;
    }

    public String getPhone() {
        return phone;
    }

    public int getDistanceBand() {
        // Lower bounds are inclusive: 99.9 gives BAND_0_TO_100, 100 gives BAND_100_TO_500 and 1500
        // gives BAND_OVER_1500. The first branch needs a distance above 0, so 0, a negative value
        // or NaN also ends in BAND_OVER_1500.
        if (distance > 0 && distance < 100) {
            // 0 to 100 meters
            return BAND_0_TO_100;
        } else if (distance >= 100 && distance < 500) {
            // 100 to 500 m
            return BAND_100_TO_500;
        } else if (distance >= 500 && distance < 1000) {
            // 500 m to 1km
            return BAND_500_TO_1000;
        } else if (distance >= 1000 && distance < 1500) {
            return BAND_1000_TO_1500;
        } else {
            return BAND_OVER_1500;
        }
    }

    @LocationTypeDef
    public String getLocationTypeCode() {
        return this.locationTypeCode;
    }

    /**
     * Every attribute is examined; one without a key or with a key that is no location type is
     * skipped.
     */
    public Set<String> getAmenities() {

        Set<String> amentites = new HashSet<>();

        for (LocationAttribute locationAttribute : attributes) {

            if (locationAttribute.getKey() == null) {
                continue;
            }

            // The inner loop stops at the first matching type. A match whose value is not "true"
            // adds nothing. Matches are stored under the type's own key, so "isdevices" and
            // "IsDevices" both add "IsDevices" once.
            for (LocationType locationType : LocationType.values()) {
                if (locationType.getKey().equalsIgnoreCase(locationAttribute.getKey())) {
                    if (parseFlag(locationAttribute.getValue())) {
                        amentites.add(locationType.getKey());
                    }
                    break;
                }
            }
        }

        // An empty attribute list returns the immutable Collections.emptySet() instead of the
        // HashSet, so a caller must not add to the result in that case.
        return attributes.isEmpty() ? Collections.emptySet() : amentites;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setName(String systemName) {
        this.systemName = systemName;
    }

    @Nullable
    public boolean isFriendlyPlace() {

        // Returns true once any attribute key equals IsFriendlyPlace in any case, whatever that
        // attribute's value is.
        for (LocationAttribute attribute : attributes) {
            if (IS_FRIENDLY_PLACE.equalsIgnoreCase(attribute.getKey())) {
                return true;
            }
        }

        return false;
    }

    public boolean isHeatsticksOnly() {
        // Keeps the attributes whose value is "true" ignoring case. The result is true only when
        // exactly one remains and its key is exactly "IsHeatsticks", compared with case here. For
        // example, IsHeatsticks=true with IsDevices=false gives true; adding IsAccessories=true
        // gives false.
        List<LocationAttribute> matches =
                Stream.of(attributes)
                        .filter(StoreLocation::isAttributeTrue)
                        .collect(Collectors.toList());
        return matches.size() == 1 && matches.get(0).getKey().equals(IS_HEATSTICKS);
    }

    // Source retention drops the annotation from compiled classes, so it checks values only at
    // build time, never at runtime.
    @StringDef({IS_SERVICE_CENTER, IS_HEATSTICKS, IS_ACCESSORIES, IS_DEVICES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationTypeDef {
    }

    public void setAddress(String address) {
        this.address = address;
    }

    // distance takes part in equals and hashCode, so setting it, like updateDistance, changes
    // both.
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
