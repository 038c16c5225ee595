/*
 * Gson-serialized request body carrying the codentify id and an activation flag.
 */
package app.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Request for activating codentify
 */
public class ActivationRequest {

    @SerializedName("CodentifyID")
    private final String codentifyId;

    @SerializedName("IsActivate")
    private final boolean activated;

    public ActivationRequest(String codentifyId) {
        // Always true; no constructor can send a deactivation.
        activated = true;
        this.codentifyId = codentifyId;
    }
}
