/*
 * Answers a CorruptionException by returning whatever produceNewData builds from it, with the
 * exception passed through unchanged.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.a_2
import java.io.IOException

class ReplaceCorruptionHandler<T>(
    val produceNewData: (CorruptionException) -> T,
) : a_2<T> {
    @Throws(IOException::class)
    override fun a(exception: CorruptionException): T {
        return produceNewData(exception)
    }
}
