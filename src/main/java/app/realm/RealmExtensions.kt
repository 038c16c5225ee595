/*
 * Realm helpers for returning a value from a transaction and applying a transform to an object.
 */
package app.realm

import io.realm.Realm
import io.realm.RealmObject

inline fun <R> Realm.executeInTransaction(crossinline block: (Realm) -> R): R {
    var result: R? = null
    executeTransaction { transactionRealm ->
        result = block(transactionRealm)
    }
    // The cast is needed because result starts null; executeTransaction runs the block
    // synchronously before this line.
    @Suppress("UNCHECKED_CAST")
    return result as R
}

inline fun <T : RealmObject, R> T.transformObject(transform: (T) -> R): R =
    transform(this)
