/*
 * One voucher message text together with its language value.
 */
package app.voucher;

import com.google.gson.annotations.SerializedName;

public class VoucherMessage {

    @SerializedName("Language")
    private String language;

    @SerializedName("Message")
    private String message;


    /**
     * Declared as Object although the field is a String, so callers must cast.
     */
    public Object getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }
}
