/*
 * Consumer profile that Gson maps from and to JSON, with an OData date adapter for the Joda
 * DateTime birth date, and that also serves as a ValueStore so callers can read and write fields
 * by their JSON key names. setValue maps an incoming caption to a stored code for "Gender" and
 * "DefaultLocaleCode" using ConfigManager's "GENDER" and "LANGUAGE" map lists, and getValue maps
 * the stored code back to the list entry's "text". Keys that getValue does not match fall through
 * to getAttribute, a name lookup in the aggregated attributes list; the deep link, loyalty and
 * forced-password-reset getters all build on that lookup. toConsumerProfile converts by
 * round-tripping through JSON.
 */
package com.brarera.iqos.data.consumer;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.obdefen.support.configurable.views.ValueStore;
import com.obdefen.support.webservices.odata.GsonODataDateAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.response.UserProfile;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

@Instrumented
public class ExternalConsumerProfile implements Serializable, ValueStore {

    public static final String VALUE_YES = "yes";

    public static final String VALUE_NO = "no";

    /**
     * Fixed so Java-serialized instances stay readable while the field layout stays compatible;
     * changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -6488383906742171391L;
    @SerializedName("ConsumerID")
    private String consumerId;
    @SerializedName("PersonalQRImageGUID")
    private String personalQrImageGuid;
    @SerializedName("PictureMediaGUID")
    private String pictureMediaGuid;
    @SerializedName("Nickname")
    private String nickname;
    @SerializedName("LastGPSCoordinate")
    private String lastGpsCoordinate;
    @SerializedName("TotalCredit")
    private Integer totalCredit;
    @SerializedName("AvailableCredit")
    private Integer availableCredit;
    @SerializedName("IsActive")
    private Boolean isActive;
    @SerializedName("IsPictureApproved")
    private Boolean isPictureApproved;
    @SerializedName("Firstname")
    private String firstname;
    @SerializedName("Lastname")
    private String lastname;
    @SerializedName("Group")
    private String group;
    @SerializedName("Username")
    private String username;
    @SerializedName("Password")
    private String password;
    @SerializedName("Email")
    private String email;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Address")
    private String address;
    @SerializedName("City")
    private String city;
    @SerializedName("Province")
    private String province;
    @SerializedName("PostalCode")
    private String postalCode;
    @SerializedName("Country")
    private String country;
    /**
     * Both fromJson and toJsonString register GsonODataDateAdapter for DateTime, so this field
     * uses the same format when parsed and when written.
     */
    @SerializedName("DateOfBirth")
    private DateTime dateOfBirth;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("ConsumerTypeCode")
    private String consumerTypeCode;
    @SerializedName("HouseNumber")
    private String houseNumber;
    @SerializedName("DefaultLocaleCode")
    private String defaultLocaleCode;
    @SerializedName("IsTestUser")
    private Boolean isTestUser;
    @SerializedName("Distance")
    private String distance;
    @SerializedName("Hav")
    private String hav;
    /**
     * Name/value entries searched by getAttribute; null when the JSON lacks the key, which
     * getAttribute tolerates by returning null.
     */
    @SerializedName("ConsumerAggregatedAttributes")
    private List<AboutTheAppSettings> consumerAggregatedAttributes;

    /**
     * Copies only first name, last name and email from the UserProfile; every other field,
     * including the attribute list, starts null.
     */
    public ExternalConsumerProfile(UserProfile userProfile) {
        this.firstname = userProfile.getFirstName();
        this.lastname = userProfile.getLastName();
        this.email = userProfile.getEmail();
    }

    /**
     * Exact, case-sensitive match; key is the receiver, so an attribute with a null name just
     * gives false (getAttribute rules out a null key first).
     */
    private static boolean isAttributeNamed(String key, AboutTheAppSettings attribute) {
        return key.equals(attribute.getName());
    }

    /**
     * Writes through a one-element array because the lambda in getAttribute cannot assign to a
     * local variable.
     */
    private static void copyAttributeValue(String[] value, AboutTheAppSettings settings) {
        value[0] = settings.getValue();
    }

    /**
     * Returns null for null input; otherwise builds a fresh Gson with the DateTime adapter on
     * every call and parses through GsonInstrumentation. Malformed JSON makes Gson throw rather
     * than return null.
     */
    public static ExternalConsumerProfile fromJson(String json) {
        ExternalConsumerProfile externalConsumerProfile = null;
        if (json != null) {
            Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new GsonODataDateAdapter()).create();
            externalConsumerProfile = gson instanceof Gson
                    ? GsonInstrumentation.fromJson(gson, json, ExternalConsumerProfile.class)
                    : gson.fromJson(json, ExternalConsumerProfile.class);
        }
        return externalConsumerProfile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPictureMediaGuid() {
        return pictureMediaGuid;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getProvince() {
        return province;
    }

    public int getPlaceholderInt() {
        return  0;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Reads the "ForcePwReset" attribute: a missing attribute or exactly "0" gives false, and any
     * other value, such as "1" or an empty string, gives true.
     */
    public boolean isForcePasswordReset() {
        String forcePasswordReset = getAttribute("ForcePwReset");
        return forcePasswordReset != null && !"0".equals(forcePasswordReset);
    }

    /**
     * Null-safe: an absent IsTestUser maps to false.
     */
    public boolean isTestUser() {
        return Boolean.TRUE.equals(isTestUser);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDefaultLocaleCode(String localeCode) {
        this.defaultLocaleCode = localeCode;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * Serializes this profile through GsonInstrumentation for New Relic tracking.
     *
     * @return the JSON string
     */
    public String toJsonString() {
        // Same Gson setup as fromJson, so a profile written here parses back with identical date
        // handling.
        Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new GsonODataDateAdapter()).create();
        return gson instanceof Gson ? GsonInstrumentation.toJson(gson, this) : gson.toJson(this);
    }

    /**
     * Dispatches on the JSON key name; each case assigns only when the value has the expected
     * runtime type, so a null or wrong-typed value is ignored and the field keeps its old value.
     * Keys with no case, such as attribute names, change nothing.
     */
    @Override
    public void setValue(String key, Object value) {
        switch (key) {
            case "ConsumerID":
                if (value instanceof String) consumerId = (String) value;
                break;
            case "PersonalQRImageGUID":
                if (value instanceof String) personalQrImageGuid = (String) value;
                break;
            case "PictureMediaGUID":
                if (value instanceof String) pictureMediaGuid = (String) value;
                break;
            case "Nickname":
                if (value instanceof String) nickname = (String) value;
                break;
            case "LastGPSCoordinate":
                if (value instanceof String) lastGpsCoordinate = (String) value;
                break;
            case "TotalCredit":
                // Only an Integer is accepted; a Long or Double holding the same number is
                // ignored, as is a String.
                if (value instanceof Integer) totalCredit = (Integer) value;
                break;
            case "AvailableCredit":
                if (value instanceof Integer) availableCredit = (Integer) value;
                break;
            case "IsActive":
                if (value instanceof Boolean) isActive = (Boolean) value;
                break;
            case "IsPictureApproved":
                if (value instanceof Boolean) isPictureApproved = (Boolean) value;
                break;
            case "Firstname":
                if (value instanceof String) firstname = (String) value;
                break;
            case "Lastname":
                if (value instanceof String) lastname = (String) value;
                break;
            case "Group":
                if (value instanceof String) group = (String) value;
                break;
            case "Username":
                if (value instanceof String) username = (String) value;
                break;
            case "Password":
                if (value instanceof String) password = (String) value;
                break;
            case "Email":
                if (value instanceof String) email = (String) value;
                break;
            case "Mobile":
                if (value instanceof String) mobile = (String) value;
                break;
            case "Address":
                if (value instanceof String) address = (String) value;
                break;
            case "City":
                if (value instanceof String) city = (String) value;
                break;
            case "Province":
                if (value instanceof String) province = (String) value;
                break;
            case "PostalCode":
                if (value instanceof String) postalCode = (String) value;
                break;
            case "Country":
                if (value instanceof String) country = (String) value;
                break;
            case "DateOfBirth":
                // Requires a Joda DateTime instance; a date given as a string is ignored.
                if (value instanceof DateTime) dateOfBirth = (DateTime) value;
                break;
            case "Gender":
                // Stores the value first, then scans the "GENDER" entries: when an entry's "text",
                // passed through getLocalizedString, equals the current value, the entry's "value"
                // replaces it. E.g. an entry with text localizing to "Female" and value "F" turns
                // "Female" into "F"; an unmatched value is kept as given. The loop does not stop
                // at a match, so later entries compare against the already replaced value.
                if (value instanceof String) {
                    gender = (String) value;
                    for (Map<?, ?> language : ConfigManager.getInstance().getMapList("GENDER")) {
                        Object localizedCaption = language.get("text");
                        if (localizedCaption instanceof String) {
                            String localized = ConfigManager.getInstance().getLocalizedString(((String) localizedCaption));
                            if (localized != null && localized.equals(gender)) {
                                Object genderCode = language.get("value");
                                if (genderCode instanceof String) gender = (String) genderCode;
                            }
                        }
                    }
                }
                break;
            case "ConsumerTypeCode":
                if (value instanceof String) consumerTypeCode = (String) value;
                break;
            case "HouseNumber":
                if (value instanceof String) houseNumber = (String) value;
                break;
            case "DefaultLocaleCode":
                // Same caption-to-code mapping as for Gender, against the "LANGUAGE" list, so a
                // displayed language caption is stored as its code.
                if (value instanceof String) {
                    defaultLocaleCode = (String) value;
                    for (Map<?, ?> language : ConfigManager.getInstance().getMapList("LANGUAGE")) {
                        Object localizedCaption = language.get("text");
                        if (localizedCaption instanceof String) {
                            String localized = ConfigManager.getInstance().getLocalizedString(((String) localizedCaption));
                            if (localized != null && localized.equals(defaultLocaleCode)) {
                                Object localeCode = language.get("value");
                                if (localeCode instanceof String) defaultLocaleCode = (String) localeCode;
                            }
                        }
                    }
                }
                break;
            case "IsTestUser":
                if (value instanceof Boolean) isTestUser = (Boolean) value;
                break;
            case "Distance":
                if (value instanceof String) distance = (String) value;
                break;

        }

    }

    @Override
    public ExternalConsumerProfile clone() throws CloneNotSupportedException {
        return (ExternalConsumerProfile) super.clone();
    }

    /**
     * Serializes this profile with toJsonString and hands that string to Consumer.fromJson, so the
     * conversion depends on both classes using matching JSON names.
     */
    public Consumer toConsumerProfile() {
        return Consumer.fromJson(this.toJsonString());
    }

    /**
     * Single-entry map under "DeepLink"; the value is null when no such attribute exists, which
     * HashMap accepts.
     */
    public Map<String, String> getDeepLinkMap() {
        final Map<String, String> map = new HashMap<>();
        map.put("DeepLink", getDeepLink());
        return map;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Mirrors the keys of setValue. Any key not listed is treated as an aggregated attribute name,
     * so e.g. getValue("LoyaltyLevel") returns that attribute's raw string, or null.
     */
    @Override
    public Object getValue(String key) {
        switch (key) {
            case "ConsumerID":
                return consumerId;
            case "PersonalQRImageGUID":
                return personalQrImageGuid;
            case "PictureMediaGUID":
                return pictureMediaGuid;
            case "Nickname":
                return nickname;
            case "LastGPSCoordinate":
                return lastGpsCoordinate;
            case "TotalCredit":
                return totalCredit;
            case "AvailableCredit":
                return availableCredit;
            case "IsActive":
                return isActive;
            case "IsPictureApproved":
                return isPictureApproved;
            case "Firstname":
                return firstname;
            case "Lastname":
                return lastname;
            case "Group":
                return group;
            case "Username":
                return username;
            case "Password":
                return password;
            case "Email":
                return email;
            case "Mobile":
                return mobile;
            case "Address":
                return address;
            case "City":
                return city;
            case "Province":
                return province;
            case "PostalCode":
                return postalCode;
            case "Country":
                return country;
            case "DateOfBirth":
                return dateOfBirth;
            case "Gender":
                // Maps the stored code back to a display entry: the first entry whose "value"
                // equals gender ignoring case returns its "text" as-is, without
                // getLocalizedString; with no match the stored code is returned.
                for (Map<?, ?> language : ConfigManager.getInstance().getMapList("GENDER")) {
                    Object genderCode = language.get("value");
                    // equalsIgnoreCase against a null gender is false, so a null gender skips
                    // every entry and the method returns null.
                    if (genderCode instanceof String && (((String) genderCode).equalsIgnoreCase(gender))) {
                        Object localizedCaption = language.get("text");
                        if (localizedCaption instanceof String) {
                            return localizedCaption;
                        }
                    }
                }
                return gender;
            case "ConsumerTypeCode":
                return consumerTypeCode;
            case "HouseNumber":
                return houseNumber;
            case "DefaultLocaleCode":

                // Same code-to-caption lookup as for Gender, against the "LANGUAGE" list, falling
                // back to the stored locale code.
                for (Map<?, ?> language : ConfigManager.getInstance().getMapList("LANGUAGE")) {
                    Object localeCode = language.get("value");
                    if (localeCode instanceof String && ((String) localeCode).equalsIgnoreCase(defaultLocaleCode)) {
                        Object localizedCaption = language.get("text");
                        if (localizedCaption instanceof String) {
                            return localizedCaption;
                        }
                    }
                }
                return defaultLocaleCode;
            case "IsTestUser":
                return isTestUser;
            case "Distance":
                return distance;
        }
        return getAttribute(key);
    }

    public String getAttribute(String key) {
        // One-element holder so the lambda below can set the result; it stays null when nothing
        // matches.
        final String[] value = {null};

        // Returns null when the list or key is null or no attribute has that name; when names
        // repeat, only the first match in list order counts.
        if (consumerAggregatedAttributes != null && key != null) {
            Stream.of(consumerAggregatedAttributes)
                    .filter(consumerAggregatedAttribute -> isAttributeNamed(key, consumerAggregatedAttribute))
                    .findFirst()
                    .ifPresent(aboutTheAppSettings -> copyAttributeValue(value, aboutTheAppSettings));
        }

        return value[0];
    }

    public String getCity() {
        return city;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getConsumerTypeCode() {
        return consumerTypeCode;
    }

    public String getCountry() {
        return country;
    }

    public DateTime getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Reads the "DeepLink" attribute; null when absent.
     */
    public String getDeepLink() {
        return getAttribute("DeepLink");
    }

    public String getDefaultLocaleCode() {
        return defaultLocaleCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getHav() {
        return hav;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getLastGpsCoordinate() {
        return lastGpsCoordinate;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * A missing attribute becomes "" rather than null, so callers can show the result directly.
     */
    public String getLoyaltyLevel() {
        String value = getAttribute("LoyaltyLevel");
        return value != null ? value : "";
    }

    /**
     * Parses the attribute as a double and truncates toward zero: "150.75" gives "150", "-2.5"
     * gives "-2". Missing or empty gives "". A non-numeric value makes Double.parseDouble throw
     * NumberFormatException, and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE
     * through the cast.
     */
    public String getLoyaltyPoints() {
        String value = getAttribute("LoyaltyPoints");
        if (value == null || value.isEmpty()) {
            return "";
        }
        return (String.valueOf((int) Double.parseDouble(value)));
    }

    @Nullable
    public String getMobile() {
        return mobile;
    }

    @Override
    public String toString() {
        return "ExternalConsumerProfile{"
                + "consumerId='" + consumerId + '\''
                + ", personalQRImageGUID='" + personalQrImageGuid + '\''
                + ", pictureMediaGUID='" + pictureMediaGuid + '\''
                + ", nickname='" + nickname + '\''
                + ", lastGPSCoordinate='" + lastGpsCoordinate + '\''
                + ", totalCredit=" + totalCredit
                + ", availableCredit=" + availableCredit
                + ", isActive=" + isActive
                + ", isPictureApproved=" + isPictureApproved
                + ", firstname='" + firstname + '\''
                + ", lastname='" + lastname + '\''
                + ", group='" + group + '\''
                + ", username='" + username + '\''
                + ", password=" + (password == null ? "null" : "'***'")
                + ", email='" + email + '\''
                + ", mobile='" + mobile + '\''
                + ", address='" + address + '\''
                + ", city='" + city + '\''
                + ", province='" + province + '\''
                + ", postalCode='" + postalCode + '\''
                + ", country='" + country + '\''
                + ", dateOfBirth=" + dateOfBirth
                + ", gender='" + gender + '\''
                + ", consumerTypeCode='" + consumerTypeCode + '\''
                + ", houseNumber='" + houseNumber + '\''
                + ", isTestUser=" + isTestUser
                + ", Distance='" + distance + '\''
                + '}';
    }
}
