/*
 * Holds the one process-wide store of the hair-colour session (SoldeLia), null until
 * PaywallDependencyFactory's data-store kind builds it; the soldelia counterpart of
 * app.datastore2.DataStoreHolder.
 */
package soldelia

import androidx.datastore.core.DataStore

object PaywallDataStoreHolder {
    var instance: DataStore<SoldeLia>? = null
}
