/*
 * Holds the login by code settings as Gson reads them from the upper-case keys, and exposes them
 * through plain getters. A missing key leaves each boolean switch false. It leaves the code
 * length, phone length, mask, prefix, regex and rate limit action null, so callers must handle
 * their absence.
 */
package login;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Login by code settings (LOGIN_BY_CODE_SETTINGS of LOGIN_SCREEN_SETTINGS).
 */
public class LoginScreenSettings {
    @SerializedName("ENTER_PHONE_ENABLED")
    private boolean enterPhoneEnabled;
    /**
     * Boxed, so a missing length is null rather than 0.
     */
    @SerializedName("CODE_LENGTH")
    private Integer codeLength;
    @SerializedName("PHONE_MASK")
    private String phoneMask;
    @SerializedName("PHONE_LENGTH")
    private Integer phoneLength;
    @SerializedName("PREFIX_REQUIRED")
    private boolean prefixRequired;
    @SerializedName("DEFAULT_PREFIX")
    private String defaultPrefix;
    @SerializedName("RATE_LIMIT_CHECK_ENABLED")
    private boolean rateLimitCheckEnabled;
    /**
     * An untyped map of the JSON values, in which Gson turns numbers into Double.
     */
    @SerializedName("RATE_LIMIT_ACTION")
    private Map<String, Object> rateLimitAction;
    /**
     * Regular expression text kept as given; nothing here compiles or checks it.
     */
    @SerializedName("PHONE_REGEX")
    private String phoneRegex;
    @SerializedName("PROGRESS_VISIBLE")
    private boolean progressVisible;

    public boolean isEnterPhoneEnabled() {
        return enterPhoneEnabled;
    }

    public Integer getCodeLength() {
        return codeLength;
    }

    public String getPhoneMask() {
        return phoneMask;
    }

    public Integer getPhoneLength() {
        return phoneLength;
    }

    public boolean isPrefixRequired() {
        return prefixRequired;
    }

    public String getDefaultPrefix() {
        return defaultPrefix;
    }

    public boolean isRateLimitCheckEnabled() {
        return rateLimitCheckEnabled;
    }

    public Map<String, Object> getRateLimitAction() {
        return rateLimitAction;
    }

    public String getPhoneRegex() {
        return phoneRegex;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }
}
