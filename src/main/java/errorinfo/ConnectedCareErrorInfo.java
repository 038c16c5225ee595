/*
 * Error-handling entry that Gson builds from the error grouping configuration through the private
 * no-argument constructor, so the field defaults apply to absent keys. The public constructor
 * builds entries in code.
 */
package errorinfo;

import com.google.gson.annotations.SerializedName;

import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;

/**
 * One entry of the error grouping configuration: how connected care handles an error.
 */
public class ConnectedCareErrorInfo {

    @SerializedName("scenario")
    private JalneNorError.Scenario scenario = JalneNorError.Scenario.NONE;
    /**
     * code and fallbackCode have no default and stay null when their keys are absent.
     */
    @SerializedName("code")
    private JalneNorError.ErrorCode code;
    @SerializedName("fallback_code")
    private JalneNorError.ErrorCode fallbackCode;
    @SerializedName("origin")
    private JalneNorError.ErrorOrigin origin = JalneNorError.ErrorOrigin.NONE;
    /**
     * Gson-built entries keep LOW even with scenario NONE; only the public constructor sets NONE.
     */
    @SerializedName("priority")
    private JalneNorError.ErrorPriority priority = JalneNorError.ErrorPriority.LOW;

    private ConnectedCareErrorInfo() {
    }

    /**
     * An entry with no scenario has no priority either.
     */
    public ConnectedCareErrorInfo(JalneNorError.Scenario scenario, JalneNorError.ErrorCode code,
                                  JalneNorError.ErrorCode fallbackCode, JalneNorError.ErrorOrigin origin) {
        this.scenario = scenario;
        this.code = code;
        this.fallbackCode = fallbackCode;
        this.origin = origin;
        // Example: Scenario.NONE gives ErrorPriority.NONE, and any other scenario gives LOW.
        this.priority = scenario == JalneNorError.Scenario.NONE ? JalneNorError.ErrorPriority.NONE : JalneNorError.ErrorPriority.LOW;
    }

    public JalneNorError.Scenario getScenario() {
        return scenario;
    }

    public JalneNorError.ErrorCode getCode() {
        return code;
    }

    public JalneNorError.ErrorCode getFallbackCode() {
        return fallbackCode;
    }

    public JalneNorError.ErrorOrigin getOrigin() {
        return origin;
    }

    public JalneNorError.ErrorPriority getPriority() {
        return priority;
    }
}
