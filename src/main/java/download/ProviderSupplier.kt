/*
 * Supplies one of two values, chosen by count. A count of 0 returns the download service provider
 * built from a FileBoxClient's context. Any other count treats client as a ResultsRepository and
 * returns the results query from the shared results database. That database is created once on
 * first use. client must match the count, or the cast throws ClassCastException.
 */
package download

import androidx.room.Room
import callback.NoArgCallback
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import cosplaylib.R
import app.controllers.CosplayResultsDatabaseHolder
import filestore.DownloadServiceProvider
import results.ResultsRepository

class ProviderSupplier(val client: Any, val count: Int) : NoArgCallback<Any> {

    override fun invoke(): Any {
        return when (count) {
            0 -> DownloadServiceProvider.provide((client as FileBoxClient).appContext)
            else -> {
                val context = (client as ResultsRepository).appContext
                // Lazily creates the shared results database
                if (CosplayResultsDatabaseHolder.instance == null) {
                    // The database is built on the application context, so it does not keep
                    // whichever context the repository holds.
                    val applicationContext = context.applicationContext
                    val builder = Room.databaseBuilder(
                        applicationContext,
                        CosplayResultsDatabase::class.java,
                        context.getString(R.string.COSPLAY_RESULTS_DB_NAME)
                    )
                    builder.c()
                    CosplayResultsDatabaseHolder.instance = builder.build()
                }
                // After the check above the holder is always set, so the non-null assertion holds
                // on this path.
                val database = CosplayResultsDatabaseHolder.instance!!
                database.resultsDao().getResults()
            }
        }
    }
}
