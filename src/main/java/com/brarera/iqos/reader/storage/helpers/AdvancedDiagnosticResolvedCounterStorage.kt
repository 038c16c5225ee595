/*
 * Keeps a counter per serial number and l0Code in Realm: find reads it, incrementResolvedCounter
 * raises it up to a configured cap, and clearAll wipes every counter. Each public method opens its
 * own realm inside use, so the realm is closed when the block ends, and all writes run inside
 * executeTransaction. Exceptions are caught and turned into null, false or nothing.
 */
package com.brarera.iqos.reader.storage.helpers

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.reader.storage.RealmRepository
import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticResolvedCounterObject
import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticResultObject
import app.realm.AdvancedDiagnosticResolvedCounter
import io.realm.Realm
import kotlin.math.min

object AdvancedDiagnosticResolvedCounterStorage : RealmRepository<AdvancedDiagnosticResolvedCounterObject>() {

    private val tag = AdvancedDiagnosticResolvedCounterStorage::class.java.simpleName
    /**
     * Read once, when this singleton is first initialised, so later config changes do not move the
     * cap.
     */
    val maxResolvedCount = ConfigManager.getInstance().maxSuccessfulAttempts

    @Synchronized
    fun find(serialNumber: String, l0Code: String): AdvancedDiagnosticResolvedCounter? {

        return try {
            openRealm().use { realm ->
                realm
                        .where(AdvancedDiagnosticResolvedCounterObject::class.java)
                        .equalTo(AdvancedDiagnosticResolvedCounterObject::serialNumber.name, serialNumber)
                        .equalTo(AdvancedDiagnosticResolvedCounterObject::l0Code.name, l0Code)
                        .findFirst()
                        ?.let {
                            // Values are copied into a plain object before the realm closes, so
                            // the caller never holds a managed Realm object.
                            AdvancedDiagnosticResolvedCounter(
                                    serialNumber = it.serialNumber,
                                    l0Code = it.l0Code,
                                    resolvedCounter = it.resolvedCounter
                            )
                        }
            }
        } catch (e: Exception) {
            // A failed query looks the same to the caller as a missing record.
            null
        }
    }

    @Synchronized
    fun incrementResolvedCounter(serialNumber: String, l0Code: String): Boolean {
        var updated = false

        try {
            openRealm().use { realm ->
                realm.executeTransaction {
                    val resolvedCounterObject = realm
                            .where(AdvancedDiagnosticResolvedCounterObject::class.java)
                            .equalTo(AdvancedDiagnosticResolvedCounterObject::serialNumber.name, serialNumber)
                            .equalTo(AdvancedDiagnosticResolvedCounterObject::l0Code.name, l0Code)
                            .findFirst()

                    // The counter is capped at maxResolvedCount: with a cap of 3, a counter at 2
                    // becomes 3, and a counter at 3 stays 3.
                    if (resolvedCounterObject != null) {
                        resolvedCounterObject.resolvedCounter = min(resolvedCounterObject.resolvedCounter + 1, maxResolvedCount)
                        updated = true
                    } else {
                        // The first success for a serial number and l0Code pair starts the counter
                        // at 1.
                        realm.insertOrUpdate(AdvancedDiagnosticResolvedCounterObject(serialNumber = serialNumber, l0Code = l0Code, resolvedCounter = 1))
                        updated = true
                    }
                }
            }
        } catch (e: Exception) {
            // a failed transaction is not persisted, so report no update
            updated = false
        }

        return updated
    }

    @Synchronized
    fun clearAll() {
        try {
            openRealm().use { realm ->
                realm.executeTransaction {
                    deleteAllResults(it)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Looks up the result object, not the counter object, by the counter's serial number and
     * l0Code, and removes only the first match.
     */
    private fun deleteResult(resolvedCounterObject: AdvancedDiagnosticResolvedCounterObject, realm: Realm) {
        realm
                .where(AdvancedDiagnosticResultObject::class.java)
                .equalTo(AdvancedDiagnosticResultObject::serialNumber.name, resolvedCounterObject.serialNumber)
                .equalTo(AdvancedDiagnosticResultObject::l0Code.name, resolvedCounterObject.l0Code)
                .findFirst()
                ?.deleteFromRealm()
    }

    private fun deleteAllResults(realm: Realm) {
        realm.delete(AdvancedDiagnosticResolvedCounterObject::class.java)
    }

    /**
     * Stores nothing and always reports failure.
     */
    override fun saveObject(element: AdvancedDiagnosticResolvedCounterObject): Boolean = false

    override fun deleteObject(resolvedCounterObject: AdvancedDiagnosticResolvedCounterObject): Boolean {
        return try {
            openRealm().use { realm ->
                realm.executeTransaction {
                    deleteResult(resolvedCounterObject, it)
                }
            }
            // Reports success whenever the transaction completes, even if no result matched.
            true
        } catch (e: Exception) {
            false
        }
    }
}
