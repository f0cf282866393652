/*
 * Prints the corruption exception and returns SoldeLia.DEFAULT as the value to use instead.
 */
package soldelia

import androidx.datastore.core.CorruptionException

class SoldeLiaCorruptionHandler : (CorruptionException) -> SoldeLia {

    override fun invoke(exception: CorruptionException): SoldeLia {
        println(exception)
        return SoldeLia.DEFAULT
    }
}
