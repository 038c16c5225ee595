/*
 * Handles DataStore corruption by returning whatever produceNewData builds from the exception; any
 * exception it throws propagates.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

class CorruptionReplacementHandler<T>(
        private val produceNewData: (CorruptionException) -> T,
): CorruptionHandler<T> {

    @Throws(IOException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
