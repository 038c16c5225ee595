package com.brarera.iqossdk.connection.uam;

/**
 * A setting that can be sent to a device as an Envelope.
 */
public abstract class EnvelopeSource {
    protected abstract Object toEnvelope();
}
