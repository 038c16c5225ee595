package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Time settings of a holder.
 */
public class Time implements Serializable {
}
