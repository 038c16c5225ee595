/*
 * Keeps one set of CloudWatch Logs credentials both in memory and in Realm. getCredentials returns
 * the memory copy and falls back to the first stored Realm object. saveCredentials writes to Realm
 * in a transaction and then updates memory. Both methods are synchronized on the object, and Realm
 * errors are swallowed.
 */
package app.cloudwatch

import logcredentials.CloudWatchLogsCredentialsObject as CloudWatchLogsCredentials
import com.brarera.iqos.reader.storage.RealmRepository
import com.brarera.iqos.reader.storage.objects.cloudwatch.CloudWatchLogsCredentialsObject
import io.realm.Realm

object CloudWatchLogsCredentialsCache : RealmRepository<CloudWatchLogsCredentialsObject>() {
    // Loaded from Realm when the object is first used; updated by saveCredentials.
    @Volatile
    private var cachedCredentials: CloudWatchLogsCredentials? = getCredentials()

    private fun copyCredentialsToRealm(
        realm: Realm,
        credentials: CloudWatchLogsCredentials,
        transactionRealm: Realm,
    ) {
        realm.copyToRealmOrUpdate(CloudWatchLogsCredentialsObject(credentials))
    }

    @Synchronized
    fun getCredentials(): CloudWatchLogsCredentials? =
        cachedCredentials ?: runCatching {
            // use closes the Realm after the read, so the plain mapped credentials are returned
            // rather than the Realm object.
            openRealm().use { realm ->
                realm.where(CloudWatchLogsCredentialsObject::class.java)
                    .findFirst()
                    ?.toCloudWatchLogsCredentials()
            }
        }.getOrNull()

    @Synchronized
    fun saveCredentials(credentials: CloudWatchLogsCredentials) {
        runCatching {
            openRealm().use { realm ->
                realm.executeTransaction { transactionRealm ->
                    copyCredentialsToRealm(realm, credentials, transactionRealm)
                }
            }
            // This is reached only after the transaction succeeds, so a failed write keeps the
            // previously cached value.
            cachedCredentials = credentials
        }
    }

    override fun saveObject(item: CloudWatchLogsCredentialsObject): Boolean =
        TODO("Not yet implemented")

    override fun deleteObject(item: CloudWatchLogsCredentialsObject): Boolean =
        TODO("Not yet implemented")
}
