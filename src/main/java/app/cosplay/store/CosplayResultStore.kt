/*
 * Reads and writes saved cosplay image and video results through a Room database that every method
 * shares via CosplayResultsDatabaseHolder.database. Each method first opens that database if the
 * holder is still null, using the application context and a name taken from a string resource. It
 * then hands the call to either the image-result DAO or the video-result DAO and returns that
 * result unchanged. Because the handle lives in the holder rather than in this object, all store
 * instances reuse the same open database. No call order is needed, since whichever method runs
 * first opens it.
 */
package app.cosplay.store

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.Room
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import app.controllers.CosplayResultsDatabaseHolder
import kotlinx.coroutines.flow.Flow
import resources.StringRes

/**
 * The builder is given appContext.applicationContext, so the database kept in the holder does not
 * hold on to a shorter-lived context such as an Activity.
 */
class CosplayResultStore(
    internal val appContext: Context,
) {

    companion object {
        // Shared store instance
        @JvmField
        var instance: CosplayResultStore? = null
    }

    /**
     * Opens the shared database on first use, then returns the DAO's full image-result list in one
     * blocking call. The same open-if-null block is repeated in every method below so that any of
     * them can be the first caller.
     */
    fun getResults(): List<CosplayResultEntity> {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                )
                    .allowMainThreadQueries()
                    .build()
        }

        // The !! relies on the block above having filled the holder when it was null.
        return CosplayResultsDatabaseHolder.database!!.cosplayResultDao().getAll()
    }

    /**
     * The database is opened when this method is called, not when the returned flow is collected;
     * the DAO's flow is passed back as is.
     */
    fun observeResults(): Flow<List<CosplayResultEntity>> {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                )
                    .allowMainThreadQueries()
                    .build()
        }

        return CosplayResultsDatabaseHolder.database!!.cosplayResultDao().observeAll()
    }

    /**
     * Builds a paged stream of image results. The Pager calls pagingSourceFactory for every new
     * PagingSource it needs, so the open-if-null check runs there too, and each source comes fresh
     * from getPagedResults().
     */
    fun observePagedResults(): Flow<PagingData<CosplayResultEntity>> {
        // Pages hold 7 items, and with PagingConfig's default initial load of 3 × 7 = 21 items,
        // the prefetch distance of 58 already exceeds what is loaded. Further pages of 7 are
        // therefore requested straight away, until about 58 items lie beyond the position being
        // viewed.
        return Pager(
            config = PagingConfig(pageSize = 7, prefetchDistance = 58),
            pagingSourceFactory = {
                if (CosplayResultsDatabaseHolder.database == null) {
                    CosplayResultsDatabaseHolder.database =
                        Room.databaseBuilder(
                            appContext.applicationContext,
                            CosplayResultsDatabase::class.java,
                            appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                        )
                            .allowMainThreadQueries()
                            .build()
                }
                CosplayResultsDatabaseHolder.database!!.cosplayResultDao().getResultsPagingSource()
            },
        ).flow
    }

    /**
     * Looks up one image result through the DAO's getCosplayResult; a null id is passed on
     * unchanged, and the nullable return lets the DAO report no match.
     */
    fun getResult(id: String?): CosplayResultEntity? {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                )
                    .allowMainThreadQueries()
                    .build()
        }

        return CosplayResultsDatabaseHolder.database!!.cosplayResultDao().findByCorrelationId(id)
    }

    /**
     * Same shape as getResult but routed to the DAO's findCosplayResult query; how the two lookups
     * differ is decided by those queries, not by this store.
     */
    fun findResult(id: String?): CosplayResultEntity? {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                )
                    .allowMainThreadQueries()
                    .build()
        }

        return CosplayResultsDatabaseHolder.database!!.cosplayResultDao().findByInvoiceToken(id)
    }

    /**
     * Returns every video result in one blocking call from the video-result DAO, using the same
     * shared database as the image methods.
     */
    fun getVideoResults(): List<CosplayVideoResultEntity> {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                )
                    .allowMainThreadQueries()
                    .build()
        }

        return CosplayResultsDatabaseHolder.database!!.cosplayVideoResultDao().getAll()
    }

    /**
     * Video counterpart of observeResults: the database is opened at call time and the DAO's flow
     * is returned untouched.
     */
    fun observeVideoResults(): Flow<List<CosplayVideoResultEntity>> {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                )
                    .allowMainThreadQueries()
                    .build()
        }

        return CosplayResultsDatabaseHolder.database!!.cosplayVideoResultDao().observeAll()
    }

    /**
     * Fetches one video result by id; the id, null included, goes straight to the video DAO.
     */
    fun getVideoResult(id: String?): CosplayVideoResultEntity? {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                )
                    .allowMainThreadQueries()
                    .build()
        }

        return CosplayResultsDatabaseHolder.database!!.cosplayVideoResultDao()
            .getByCorrelationId(id)
    }

    /**
     * Inserts an image result through the DAO's insert; how an existing row with the same key is
     * treated is settled by that DAO method, not here.
     */
    fun saveResult(overlay: CosplayResultEntity) {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                ).allowMainThreadQueries()
                    .build()
        }

        CosplayResultsDatabaseHolder.database!!.cosplayResultDao().insert(overlay)
    }

    /**
     * Inserts a video result through the video DAO of the same shared database.
     */
    fun saveVideoResult(overlay: CosplayVideoResultEntity) {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                ).allowMainThreadQueries()
                    .build()
        }

        CosplayResultsDatabaseHolder.database!!.cosplayVideoResultDao().insert(overlay)
    }

    /**
     * Deletes image results by their correlation_id string rather than by entity, so callers need
     * only the key.
     */
    fun deleteResult(correlation_id: String){
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                ).allowMainThreadQueries()
                    .build()
        }
        CosplayResultsDatabaseHolder.database!!.cosplayResultDao().deleteByToken(correlation_id)

    }
    /**
     * Video counterpart of deleteResult, removing by correlation_id through the video-result DAO.
     */
    fun deleteVideoResult(correlation_id: String){
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                ).allowMainThreadQueries()
                    .build()
        }
        CosplayResultsDatabaseHolder.database!!.cosplayVideoResultDao().deleteByCorrelationId(correlation_id)
    }
    /**
     * Sends an edited image result to the DAO's update, after the same open-if-null step as the
     * insert path.
     */
    fun updateResult(overlay: CosplayResultEntity) {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                ).allowMainThreadQueries()
                    .build()
        }

        CosplayResultsDatabaseHolder.database!!.cosplayResultDao().update(overlay)
    }

    /**
     * Video counterpart of updateResult, routed to the video-result DAO.
     */
    fun updateVideoResult(overlay: CosplayVideoResultEntity) {
        if (CosplayResultsDatabaseHolder.database == null) {
            CosplayResultsDatabaseHolder.database =
                Room.databaseBuilder(
                    appContext.applicationContext,
                    CosplayResultsDatabase::class.java,
                    appContext.getString(StringRes.COSPLAY_RESULTS_DB_NAME)
                ).allowMainThreadQueries()
                    .build()
        }

        CosplayResultsDatabaseHolder.database!!.cosplayVideoResultDao().update(overlay)
    }

    // the result screens' names for the stored image results as a flow
    fun getAllResults(): Flow<List<CosplayResultEntity>> = observeResults()

    fun getResultFlow(): Flow<List<CosplayResultEntity>> = observeResults()
}
