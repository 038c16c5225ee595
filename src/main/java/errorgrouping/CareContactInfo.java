package errorgrouping;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Connected care links (PELMELIN_SETTINGS of the downloaded settings). Each link is an SSO link
 * map as SsoLinkHelper reads it; an absent link is null.
 */
public class CareContactInfo {
    @SerializedName("CONTACT_LINK")
    private Map<String, Object> contactLink;
    @SerializedName("QURE_LINK")
    private Map<String, Object> qureLink;
    @SerializedName("CONTACT_ADDRESS")
    private Map<String, Object> contactAddress;
    @SerializedName("EXTRAS")
    private Map<String, Object> extras;

    public Map<String, Object> getContactLink() {
        return contactLink;
    }

    public Map<String, Object> getQureLink() {
        return qureLink;
    }

    public Map<String, Object> getContactAddress() {
        return contactAddress;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
