/*
 * Holds the user's profile fields as read by Gson, each with a getter and setter. isUamAuthorized
 * is its only derived value: it combines the app-wide ConfigManager market flag with the expiry of
 * the token stored under key et. AuthToken.isExpired calls it, so an expired token here makes the
 * whole auth token count as expired.
 */
package com.brarera.iqos.data.response;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.webservices.uam.autorization.JwtToken;

public class UserProfile {

    @SerializedName("firstname")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("birthdate")
    private String birthdate;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Raw token string under key et; isUamAuthorized hands it to JwtToken.parse.
     */
    @SerializedName("et")
    private String uamToken;

    @SerializedName("role")
    private String role;

    public UserProfile() {
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getUamToken() {
        return uamToken;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRole() {
        return role;
    }

    // True on DCE2 markets when the profile carries a UAM token that has expired
    public boolean isUamAuthorized() {
        // The conditions short-circuit left to right: when isDce2Market is false the token is
        // never parsed, and a null token yields false without reaching JwtToken.parse.
        return ConfigManager.getInstance().isDce2Market() && (uamToken != null && JwtToken.parse(uamToken).isExpired());
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setUamToken(String uamToken) {
        this.uamToken = uamToken;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
