package com.brarera.iqos.reader.storage.wrapper;

/**
 * What a Device wrapper stands for: a paired charger, its holder, or a charger known to the
 * account but not paired with this phone.
 */
public enum DeviceType {
    CHARGER, HOLDER, PENDING
}
