package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Main assets of a holder.
 */
public class MainAssets implements Serializable {
}
