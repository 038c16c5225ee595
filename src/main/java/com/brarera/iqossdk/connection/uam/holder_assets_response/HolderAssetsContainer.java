package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * The holder assets a device cloud answer carries.
 */
public class HolderAssetsContainer implements Serializable {
    private HolderAssets holderAssets;

    public HolderAssets getHolderAssets() {
        return holderAssets;
    }
}
