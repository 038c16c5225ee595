package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Result of a device operation.
 */
public class OperationResult implements Serializable {
}
