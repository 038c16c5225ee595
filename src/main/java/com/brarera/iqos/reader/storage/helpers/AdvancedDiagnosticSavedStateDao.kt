/*
 * Reads and deletes saved advanced-diagnostic states held in Realm, looking rows up by their
 * serialNumber field. Each public call opens a Realm with use, so it is closed after the body, and
 * runs its deletions inside executeTransaction. Errors are caught and turned into false or null,
 * while deleteAll swallows them without any signal.
 */
package com.brarera.iqos.reader.storage.helpers

import app.realm.transformObject
import com.brarera.iqos.main.fragments.advanced_diagnostics.DiagnosticSavedState
import com.brarera.iqos.reader.storage.RealmRepository
import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticSavedStateObject
import io.realm.Realm

object AdvancedDiagnosticSavedStateDao : RealmRepository<AdvancedDiagnosticSavedStateObject>() {

    private val TAG = AdvancedDiagnosticSavedStateDao::class.java.simpleName

    /**
     * True means the transaction finished, not that a row was deleted: a serial number with no
     * stored state still returns true.
     */
    override fun deleteObject(savedState: AdvancedDiagnosticSavedStateObject) = try {
        openRealm().use {
            it.executeTransaction { realm -> deleteSavedStateEntry(savedState, realm) }
        }
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Looks the row up by serialNumber and deletes at most one match.
     * deleteSavedStatesBySerialNumber removes all matches.
     */
    private fun deleteSavedStateEntry(savedState: AdvancedDiagnosticSavedStateObject, realm: Realm) {
        realm.where(AdvancedDiagnosticSavedStateObject::class.java)
                .equalTo("serialNumber", savedState.serialNumber)
                .findFirst()
                ?.also { it.deleteFromRealm() }
    }

    override fun saveObject(savedState: AdvancedDiagnosticSavedStateObject) = false

    @Synchronized
    fun getSavedStateBySerialNumber(serialNumber: String): DiagnosticSavedState? {
        return try {
            // The wrapSavedState mapping is applied before use closes the Realm. Null comes back
            // both when no row matches and when any exception is thrown.
            openRealm().use {
                it.where(AdvancedDiagnosticSavedStateObject::class.java)
                        .equalTo("serialNumber", serialNumber)
                        .findFirst()
                        ?.transformObject(::wrapSavedState)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun wrapSavedState(it: AdvancedDiagnosticSavedStateObject) = DiagnosticSavedState(it)

    @Synchronized
    fun deleteAll() {
        try {
            openRealm().use {
                it.executeTransaction { realm ->
                    deleteAllSavedStates(realm)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns false only when opening the Realm or running the transaction throws. Zero matching
     * rows still gives true.
     */
    @Synchronized
    fun deleteBySerialNumber(serialNumber: String): Boolean {
        return try {
            openRealm().use {
                it.executeTransaction { realm ->
                    deleteSavedStatesBySerialNumber(serialNumber, realm)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun deleteAllSavedStates(realm: Realm) {
        realm.delete(AdvancedDiagnosticSavedStateObject::class.java)
    }

    private fun deleteSavedStatesBySerialNumber(serialNumber: String, realm: Realm) {
        realm.where(AdvancedDiagnosticSavedStateObject::class.java)
                .equalTo("serialNumber", serialNumber)
                .findAll()
                ?.deleteAllFromRealm()
    }
}
