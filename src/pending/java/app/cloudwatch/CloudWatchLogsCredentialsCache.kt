package app.cloudwatch

import app.credentials.AboutTheAppSettings
import com.brarera.iqos.reader.storage.RealmRepository
import com.brarera.iqos.reader.storage.objects.cloudwatch.CloudWatchLogsCredentialsObject
import io.realm.Realm

object CloudWatchLogsCredentialsCache : RealmRepository<CloudWatchLogsCredentialsObject>() {
    // Loaded from Realm when the object is first used; updated by saveCredentials.
    @Volatile
    private var cachedCredentials: AboutTheAppSettings? = getCredentials()

    private fun copyCredentialsToRealm(
        realm: Realm,
        credentials: AboutTheAppSettings,
        transactionRealm: Realm,
    ) {
        realm.copyToRealmOrUpdate(CloudWatchLogsCredentialsObject(credentials))
    }

    /**
     * Returns the cached value if set, else the first stored row. Any Realm failure gives null
     * instead of throwing.
     */
    @Synchronized
    fun getCredentials(): AboutTheAppSettings? =
        cachedCredentials ?: runCatching {
            openRealm().use { realm ->
                realm.where(CloudWatchLogsCredentialsObject::class.java)
                    .findFirst()
                    ?.toCloudWatchLogsCredentials()
            }
        }.getOrNull()

    @Synchronized
    fun saveCredentials(credentials: AboutTheAppSettings) {
        runCatching {
            openRealm().use { realm ->
                realm.executeTransaction { transactionRealm ->
                    copyCredentialsToRealm(realm, credentials, transactionRealm)
                }
            }
            // Runs only if the transaction did not throw, so the cache never holds unsaved
            // credentials. Save errors are swallowed.
            cachedCredentials = credentials
        }
    }

    override fun validateForInsert(item: CloudWatchLogsCredentialsObject): Boolean =
        TODO("Not yet implemented")

    override fun validateForDelete(item: CloudWatchLogsCredentialsObject): Boolean =
        TODO("Not yet implemented")
}
