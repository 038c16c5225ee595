package com.brarera.iqos.helpers.device_connection

import java.util.concurrent.ConcurrentHashMap

/**
 * Serial numbers of the chargers whose holder is linked.
 */
object HolderLinkTracker {

    private val linked = ConcurrentHashMap.newKeySet<String>()

    fun markLinked(serial: String) {
        linked.add(serial)
    }

    fun clear(serial: String) {
        linked.remove(serial)
    }
}
