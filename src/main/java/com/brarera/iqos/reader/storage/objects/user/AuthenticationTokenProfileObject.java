/*
 * Keeps a user's profile in Realm, nested inside a stored token. The constructor copies a
 * UserProfile field by field, and toAuthenticationTokenProfile rebuilds one from the stored
 * values. The string constants name the persisted fields for Realm queries.
 */
package com.brarera.iqos.reader.storage.objects.user;

import com.brarera.iqos.data.response.UserProfile;

import io.realm.RealmObject;

public class AuthenticationTokenProfileObject extends RealmObject {

    public static final String FIRST_NAME_FIELD = "firstName";
    public static final String LAST_NAME_FIELD = "lastName";
    public static final String EMAIL_FIELD = "email";
    public static final String BIRTHDATE_FIELD = "birthdate";
    public static final String PHONE_NUMBER_FIELD = "phoneNumber";
    public static final String ROLE_FIELD = "role";
    /**
     * Unlike the other constants this one has no _FIELD suffix, but its value still matches the
     * gigyaToken field name.
     */
    public static final String GIGYA_TOKEN = "gigyaToken";

    private String firstName;
    private String lastName;
    private String email;
    private String birthdate;
    private String phoneNumber;
    private String role;
    /**
     * Holds the profile's UamToken value. Because the names differ, this field is mapped only by
     * the constructor and toAuthenticationTokenProfile.
     */
    private String gigyaToken;

    /**
     * No-argument constructor needed by Realm. Every field starts null.
     */
    public AuthenticationTokenProfileObject(){
    }

    /**
     * profile must be non-null. Each of its seven values is copied as is, so null values stay
     * null.
     */
    public AuthenticationTokenProfileObject(UserProfile profile){
        this.firstName = profile.getFirstName();
        this.lastName = profile.getLastName();
        this.email = profile.getEmail();
        this.birthdate = profile.getBirthdate();
        this.phoneNumber = profile.getPhoneNumber();
        this.role = profile.getRole();
        this.gigyaToken = profile.getUamToken();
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

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRole() {
        return role;
    }

    /**
     * Inverse of the UserProfile constructor, writing all seven fields back, with gigyaToken going
     * into setUamToken.
     */
    public UserProfile toAuthenticationTokenProfile() {
        UserProfile userProfile = new UserProfile();
        userProfile.setFirstName(firstName);
        userProfile.setLastName(lastName);
        userProfile.setEmail(email);
        userProfile.setBirthdate(birthdate);
        userProfile.setPhoneNumber(phoneNumber);
        userProfile.setRole(role);
        userProfile.setUamToken(gigyaToken);
        return userProfile;
    }

}
