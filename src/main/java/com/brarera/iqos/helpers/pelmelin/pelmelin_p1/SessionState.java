/*
 * Holds a session token and a pairing id behind one lock, since every accessor synchronizes on the
 * instance. Both values may be null.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p1;

import androidx.annotation.Nullable;

public class SessionState {

    private String sessionToken;
    private String pairingId;

    /**
     * Both fields are reset under one lock, so no reader sees only one of them cleared.
     */
    public synchronized void clear() {
        sessionToken = null;
        pairingId = null;
    }

    @Nullable
    public synchronized String getSessionToken() {
        return sessionToken;
    }

    @Nullable
    public synchronized String getPairingId() {
        return pairingId;
    }

    public synchronized void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public synchronized void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }
}
