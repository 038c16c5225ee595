/*
 * Stores error rows in Realm, keyed by the serial of the device that has the error and the serial
 * of its charger. Each public method opens a Realm, runs one transaction through a private helper
 * that receives that Realm, and closes it with use. Any exception is caught and becomes false,
 * null, an empty list or nothing. Lookups and updates return JalneNorErrorRecord values built with
 * transformObject rather than the Realm objects. Most public methods are @Synchronized on the
 * singleton, but deleteObject, saveObject and deleteExpired are not.
 */
package com.brarera.iqos.reader.storage.helpers.pelmelin

import app.realm.executeInTransaction
import app.realm.transformObject
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.pelmelin.JalneNorErrors
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError
import com.brarera.iqos.reader.storage.RealmHelper
import com.brarera.iqos.reader.storage.RealmRepository
import com.brarera.iqos.reader.storage.objects.pelmelin.JalneNorErrorObject
import pelmelin.model.JalneNorErrorRecord
import io.realm.Realm
import kotlin.io.use

object JalneNorErrorsDao : RealmRepository<JalneNorErrorObject>() {

    private val TAG = JalneNorErrorsDao::class.java.simpleName

    /**
     * Returns true only if the transaction finished without throwing. The helper calls
     * deleteFromRealm on the object it is given, not on a copy looked up in the Realm opened here.
     */
    override fun deleteObject(jalneNorErrorObject: JalneNorErrorObject): Boolean {
        return try {
            openRealm().use { realm ->
                realm.executeTransaction { r -> deleteObject(jalneNorErrorObject, r) }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Searches for error of matching [deviceError] and associated with [deviceSerial].
     * When none is found - creates a new error.
     * Resulting error is returned.
     */
    @Synchronized
    fun findOrCreate(chargerDeviceSerial: String, deviceSerial: String, deviceError: JalneNorError): JalneNorErrorRecord? =
        try {
            // The record produced inside the transaction is returned as this method's value. An
            // exception from opening, querying or committing gives null.
            openRealm().use { realm ->
                realm.executeInTransaction {
                    findOrCreateError(deviceSerial, deviceError, chargerDeviceSerial, it)
                }
            }
        } catch (e: Exception) {
            null
        }

    @Synchronized
    fun getErrorById(errorId: Int): JalneNorErrorRecord? = try {
        // This runs outside a transaction because it only reads. An unknown id gives null.
        openRealm().use { realm ->
            realm.where(JalneNorErrorObject::class.java).equalTo("id", errorId).findFirst()?.let {
                it.transformObject(::JalneNorErrorRecord)
            }
        }
    } catch (e: Exception) {
        null
    }

    @Synchronized
    fun updateScenario(jalneNorError: JalneNorErrorRecord, scenario: JalneNorError.Scenario) : JalneNorErrorRecord? {
        return try {
            openRealm().use { realm ->
                realm.executeInTransaction { updateScenario(jalneNorError, scenario, it) }
            }
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun updateTimestamp(jalneNorError: JalneNorErrorRecord) {
        // Failures are swallowed, and callers get no sign of whether the timestamp was stored.
        try {
            openRealm().use { realm ->
                realm.executeTransaction { updateTimestamp(jalneNorError, it) }
            }
        } catch (e: Exception) {

        }
    }

    @Synchronized
    fun updateError(jalneNorError: JalneNorErrorRecord) {
        try {
            openRealm().use { realm ->
                realm.executeTransaction { updateError(jalneNorError, it) }
            }
        } catch (e: Exception) {

        }
    }

    override fun saveObject(jalneNorErrorObject: JalneNorErrorObject): Boolean {
        return try {
            openRealm().use { realm ->
                realm.executeTransaction ({ saveObject(jalneNorErrorObject, it) })
            }
            true
        }
        catch (e: Exception) {
            false
        }
    }

    fun deleteExpired() {
        try {
            openRealm().use { realm ->
                realm.executeTransaction { deleteExpiredErrors(it) }
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun deleteByDeviceSerial(deviceSerial: String) {
        try {
            openRealm().use { realm ->
                realm.executeTransaction { deleteByDeviceSerial(deviceSerial, it) }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Extracts the reportable errors with matching charger serial,
     * deletes them from DB and returns them as records.
     */
    @Synchronized
    fun getErrorsByChargerSerial(chargerDeviceSerial: String): List<JalneNorErrorRecord> {
        return try {
            // When the helper yields null, the caller still receives an empty list.
            openRealm().use { realm ->
                realm.executeInTransaction { extractByChargerSerial(chargerDeviceSerial, it) }
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    @Synchronized
    fun deleteByChargerSerial(chargerDeviceSerial: String) {
        try {
            openRealm().use { realm ->
                realm.executeTransaction { deleteByChargerSerialExpired(chargerDeviceSerial, it) }
            }
        } catch (e: Exception) {
        }
    }

    ////////////////////
    // PRIVATE HELPERS
    ////////////////////

    private fun findOrCreateError(deviceSerial: String, deviceError: JalneNorError,
                                  chargerDeviceSerial: String, realm: Realm): JalneNorErrorRecord? {

        // The lookup matches on device serial and error description only. An existing row
        // therefore keeps its stored charger serial and scenario, and chargerDeviceSerial is used
        // only for a new row. A new row's id is one more than the number RealmHelper.getIdNumber
        // returns; for example, 7 gives id 8.
        val error = realm.where(JalneNorErrorObject::class.java).equalTo("deviceWithErrorSerialNumber", deviceSerial)
                .equalTo("deviceErrorName", deviceError.description).findFirst() ?:
                JalneNorErrorObject(id = RealmHelper.getIdNumber(JalneNorErrorObject::class.java, realm) + 1,
                        deviceErrorName = deviceError.description,
                        chargerDeviceSerialNumber = chargerDeviceSerial,
                        deviceWithErrorSerialNumber = deviceSerial, currentScenario = deviceError.scenario.name,
                        toReset = deviceError.origin.name)
        return error.let {
            if (it.deviceErrorName == deviceError.description) {
                // This inserts the new object or overwrites the existing row by primary key. The
                // returned record is built from the same object.
                realm.copyToRealmOrUpdate(it)
                it.transformObject(::JalneNorErrorRecord)
            } else {
                null
            }
        }
    }

    /**
     * A null name and any name with no matching constant both give null, because valueOf throws
     * and the exception is caught.
     */
    private fun parseScenario(name: String?) = try { JalneNorError.Scenario.valueOf(name ?: "") } catch (e: Exception) { null }

    private fun deleteObject(errorObject: JalneNorErrorObject, realm: Realm) {
        errorObject.deleteFromRealm()
    }

    private fun saveObject(errorObject: JalneNorErrorObject, realm: Realm) {
        realm.copyToRealmOrUpdate(errorObject)
    }

    /**
     * Sets the scenario and resets timestamp and occurrence count to 0.
     */
    private fun updateScenario(jalneNorError: JalneNorErrorRecord, scenario: JalneNorError.Scenario, realm: Realm): JalneNorErrorRecord? {
        // A missing id gives null and changes nothing. Otherwise, a row with occurrenceCount 5 and
        // any timestamp ends up with 0 and 0. Because 0 is older than any cutoff of now minus the
        // repeat interval, a later deleteExpired run removes the row unless that interval exceeds
        // the current time.
        return realm.where(JalneNorErrorObject::class.java).equalTo("id", jalneNorError.id).findFirst()?.let {
            it.currentScenario = scenario.name
            it.occurrenceCount = 0
            it.timestamp = 0
            realm.copyToRealmOrUpdate(it)
            it.transformObject(::JalneNorErrorRecord)
        }
    }

    private fun updateTimestamp(jalneNorError: JalneNorErrorRecord, realm: Realm) {
        // Only the timestamp is copied from the record. If no row has the id, nothing happens.
        realm.where(JalneNorErrorObject::class.java).equalTo("id", jalneNorError.id).findFirst()?.let {
            it.timestamp = jalneNorError.timestamp
            realm.copyToRealmOrUpdate(it)
        }
    }

    private fun updateError(jalneNorError: JalneNorErrorRecord, realm: Realm) {
        realm.where(JalneNorErrorObject::class.java).equalTo("id", jalneNorError.id).findFirst()?.let {
            // The flow flag, timestamp and occurrence count come from the record. Scenario, names
            // and serials stay as stored.
            it.flowCompleted = jalneNorError.isFlowCompleted
            it.timestamp = jalneNorError.timestamp
            it.occurrenceCount = jalneNorError.occurrenceCount
            realm.copyToRealmOrUpdate(it)
        }
    }

    /**
     * This removes every row for the device serial, whatever its scenario or age.
     */
    private fun deleteByDeviceSerial(deviceSerial: String, realm: Realm) {
        val deviceErrors = realm.where(JalneNorErrorObject::class.java)
                .equalTo("deviceWithErrorSerialNumber", deviceSerial).findAll()
        deviceErrors.deleteAllFromRealm()
    }

    private fun deleteByChargerSerialExpired(chargerDeviceSerial: String, realm: Realm) {
        // This deletes this charger's rows whose scenario is not a default one, or whose timestamp
        // is older than now minus the repeat interval. For example, with an interval of 60000 and
        // a time of 1000000, the cutoff is 940000. A default-scenario row at 950000 stays, and one
        // at 930000 is deleted.
        val chargerErrors = realm.where(JalneNorErrorObject::class.java).equalTo("chargerDeviceSerialNumber", chargerDeviceSerial)
                .beginGroup()
                .not().`in`("currentScenario", JalneNorError.defaultScenarioNames())
                .or().lessThan("timestamp", System.currentTimeMillis() - ConfigManager.getInstance().jalneNorRepeatInterval)
                .endGroup().findAll()
        chargerErrors.deleteAllFromRealm()
    }

    private fun extractByChargerSerial(chargerDeviceSerial: String, realm: Realm): List<JalneNorErrorRecord>? {
        // Each stored error name is resolved through JalneNorErrors to decide whether it is
        // reportable. Rows that are not reportable stay in the database.
        val chargerErrors = realm.where(JalneNorErrorObject::class.java).equalTo("chargerDeviceSerialNumber", chargerDeviceSerial)
                .findAll() ?: return null
        // Each row is turned into a record before deleteFromRealm runs, because a Realm object can
        // no longer be read once it is deleted.
        return chargerErrors.filter { e -> JalneNorErrors.getInstance().getError(e.deviceErrorName).isReportable }
                .map { it.transformObject(::JalneNorErrorRecord).also { _ -> it.deleteFromRealm() } }
    }

    private fun deleteExpiredErrors(realm: Realm) {
        // This uses the same condition as the charger-specific delete, but applies it to all
        // chargers at once.
        val errors = realm.where(JalneNorErrorObject::class.java)
                .beginGroup()
                .not().`in`("currentScenario", JalneNorError.defaultScenarioNames())
                .or().lessThan("timestamp", System.currentTimeMillis() - ConfigManager.getInstance().jalneNorRepeatInterval)
                .endGroup()
                .findAll()
        errors.deleteAllFromRealm()
    }

}
