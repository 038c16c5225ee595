/*
 * The outcome of a voucher request as read from JSON: a code, an eligibility flag, a result code
 * and a list of messages, available through getters only.
 */
package app.voucher;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherResponse {

    @SerializedName("VoucherCode")
    private String voucherCode;

    /**
     * Typed as Object, so Gson stores whatever JSON type arrives there: a String, Double, Boolean,
     * List, Map or null.
     */
    @SerializedName("EligibilityDueDate")
    private Object eligibilityDueDate;

    @SerializedName("ReplacementChannel")
    private Object replacementChannel;

    /**
     * Final and initialized to null, and nothing in this class assigns it.
     */
    @SerializedName("Response_Message")
    private final List<VoucherMessage> responseMessages = null;

    @SerializedName("ResultCode")
    private String resultCode;

    @SerializedName("Eligibility")
    private Boolean eligibility;


    /**
     * Boxed, so this is null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean getEligibility() {
        return eligibility;
    }

    public Object getEligibilityDueDate() {
        return eligibilityDueDate;
    }

    public Object getReplacementChannel() {
        return replacementChannel;
    }

    public List<VoucherMessage> getResponseMessages() {
        return responseMessages;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getVoucherCode() {
        return voucherCode;
    }
}
