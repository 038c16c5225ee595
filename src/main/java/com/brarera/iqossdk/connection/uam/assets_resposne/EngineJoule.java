package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Energy assets of the heating engine.
 */
public class EngineJoule implements Serializable {
}
