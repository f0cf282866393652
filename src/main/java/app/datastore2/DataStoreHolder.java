/*
 * Holds one process-wide, mutable store reference in a static field, null until assigned.
 */
package app.datastore2;

import androidx.datastore.core.DataStore;

public final class DataStoreHolder
{
    public static DataStore<SoldeLia> store;
}
