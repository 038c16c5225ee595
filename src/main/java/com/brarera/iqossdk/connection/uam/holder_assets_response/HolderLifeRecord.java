package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Life record of a holder.
 */
public class HolderLifeRecord implements Serializable {
}
