package errorgrouping;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import errorinfo.ConnectedCareErrorInfo;

/**
 * Device error groups (error_grouping_v3.json, bundled and downloaded), looked up by error code or
 * by error name.
 */
public class ErrorGroupingConfig {
    @SerializedName("errors_by_code")
    private Map<String, ConnectedCareErrorInfo> errorsByCode;
    @SerializedName("errors_by_name")
    private Map<String, ConnectedCareErrorInfo> errorsByName;

    public Map<String, ConnectedCareErrorInfo> getErrorsByCode() {
        return errorsByCode;
    }

    public Map<String, ConnectedCareErrorInfo> getErrorsByName() {
        return errorsByName;
    }
}
