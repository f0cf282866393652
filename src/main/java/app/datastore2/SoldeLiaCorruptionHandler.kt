/*
 * Recovers from unreadable stored photo state by printing the exception and returning
 * SoldeLia.DEFAULT in its place.
 */
package app.datastore2

import androidx.datastore.core.CorruptionException
import callbacks.OneArgCallback

class SoldeLiaCorruptionHandler : OneArgCallback<CorruptionException, SoldeLia> {
    override fun invoke(it: CorruptionException): SoldeLia {
        println(it)
        return SoldeLia.DEFAULT
    }
}
