package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Life data of a holder.
 */
public class HolderLifeDataInfo implements Serializable {
}
