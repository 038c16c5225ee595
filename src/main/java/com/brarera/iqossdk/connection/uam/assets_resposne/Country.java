package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.annotations.SerializedName;

/**
 * An asset of the credentials, named by its codentify.
 */
public class Country {
    @SerializedName("Codentify")
    private String codentify;

    public String getCodentify() {
        return codentify;
    }
}
