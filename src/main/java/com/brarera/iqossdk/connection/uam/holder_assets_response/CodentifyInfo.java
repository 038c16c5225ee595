/*
 * Gson model that reads the single JSON key "codentify" into a string, with plain get and set
 * access.
 */
package com.brarera.iqossdk.connection.uam.holder_assets_response;

import com.google.gson.annotations.SerializedName;

public class CodentifyInfo {

    @SerializedName("codentify")
	private String codentify;

    public String getCodentify() {
        return codentify;
    }

    public void setCodentify(String codentify) {
        this.codentify = codentify;
    }
}
