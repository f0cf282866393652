/*
 * Supplies one of two values, chosen by count. A count of 0 returns the record repository that
 * RecordRepositoryProvider builds from a FileBoxClient's context (its download service). Any other
 * count treats client as a CosplayResultStore and returns the stored results from the shared
 * results database. That database is created once on
 * first use. client must match the count, or the cast throws ClassCastException.
 */
package download

import androidx.room.Room
import callback.NoArgCallback
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import cosplaylib.R
import app.controllers.CosplayResultsDatabaseHolder
import app.cosplay.store.CosplayResultStore
import app.recorder.db.RecordRepositoryProvider

class ProviderSupplier(val client: Any, val count: Int) : NoArgCallback<Any> {

    override fun invoke(): Any {
        return when (count) {
            0 -> RecordRepositoryProvider.provide((client as FileBoxClient).appContext)
            else -> {
                val context = (client as CosplayResultStore).appContext
                // Lazily creates the shared results database
                if (CosplayResultsDatabaseHolder.database == null) {
                    // The database is built on the application context, so it does not keep
                    // whichever context the repository holds.
                    val applicationContext = context.applicationContext
                    val builder = Room.databaseBuilder(
                        applicationContext,
                        CosplayResultsDatabase::class.java,
                        context.getString(R.string.COSPLAY_RESULTS_DB_NAME)
                    )
                    builder.allowMainThreadQueries()
                    CosplayResultsDatabaseHolder.database = builder.build()
                }
                // After the check above the holder is always set, so the non-null assertion holds
                // on this path.
                val database = CosplayResultsDatabaseHolder.database!!
                database.cosplayResultDao().getAll()
            }
        }
    }
}
