/*
 * Stores, reads and deletes advanced diagnostic results in Realm, matching rows on the
 * serialNumber field. Every public operation opens its own Realm inside use, so that instance is
 * closed even when the body throws, and each write runs inside executeTransaction. Failures never
 * propagate: they become false or null, and deleteAll drops them without any signal.
 */
package com.brarera.iqos.reader.storage.helpers

import app.diagnostics.DiagnosticResult
import app.realm.transformObject
import com.brarera.iqos.reader.storage.RealmRepository
import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticResultObject
import io.realm.Realm

/**
 * The last advanced diagnostic result of each device, by serial number.
 */
object AdvancedDiagnosticResultDao : RealmRepository<AdvancedDiagnosticResultObject>() {

    private val TAG = AdvancedDiagnosticResultDao::class.java.simpleName

    /**
     * Returns true once the transaction completes, even when no row matched. Any exception from
     * opening the Realm or writing gives false.
     */
    override fun deleteObject(result: AdvancedDiagnosticResultObject) = try {
        openRealm().use {
            it.executeTransaction { realm -> deleteResultEntry(result, realm) }
        }
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Matches on the given object's serialNumber rather than on the object itself, and removes
     * only the first hit. deleteResultsBySerialNumber, by contrast, removes every row with that
     * number.
     */
    private fun deleteResultEntry(result: AdvancedDiagnosticResultObject, realm: Realm) {
        realm.where(AdvancedDiagnosticResultObject::class.java)
                .equalTo("serialNumber", result.serialNumber)
                .findFirst()
                ?.also { it.deleteFromRealm() }
    }

    /** Stores the result, replacing the one stored for its serial number; false on any exception. */
    override fun saveObject(result: AdvancedDiagnosticResultObject) = try {
        openRealm().use {
            it.executeTransaction { realm -> realm.insertOrUpdate(result) }
        }
        true
    } catch (e: Exception) {
        false
    }

    @Synchronized
    fun getResultBySerialNumber(serialNumber: String): DiagnosticResult? {
        return try {
            // The conversion to DiagnosticResult runs inside use, while the Realm is still open.
            // When no row matches, the safe call yields null.
            openRealm().use {
                it.where(AdvancedDiagnosticResultObject::class.java)
                        .equalTo("serialNumber", serialNumber)
                        .findFirst()
                        ?.transformObject { result -> DiagnosticResult(result) }
            }
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun deleteAll() {
        try {
            openRealm().use {
                it.executeTransaction { realm ->
                    deleteAllResults(realm)
                }
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun deleteBySerialNumber(serialNumber: String): Boolean {
        return try {
            openRealm().use {
                it.executeTransaction { realm ->
                    deleteResultsBySerialNumber(serialNumber, realm)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun deleteAllResults(realm: Realm) {
        realm.delete(AdvancedDiagnosticResultObject::class.java)
    }

    private fun deleteResultsBySerialNumber(serialNumber: String, realm: Realm) {
        realm.where(AdvancedDiagnosticResultObject::class.java)
                .equalTo("serialNumber", serialNumber)
                .findAll()
                ?.deleteAllFromRealm()
    }
}
