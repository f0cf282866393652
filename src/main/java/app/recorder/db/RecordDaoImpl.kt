/*
 * Room-backed access to the record_entity table: each method wraps a query task in an RxRoom
 * Completable or Single tied to the database, so no SQL runs until subscription and the caller
 * picks the scheduler. Most operations use a dedicated task class, while insertRecord and
 * countByUrl use shared helpers built with a numeric argument.
 */
package app.recorder.db

import androidx.room.RxRoom
import androidx.sqlite.SQLiteConnection
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.ThisOrThatStateUpdater
import com.elvalia.filebox.recorder.client.RecordDatabase
import io.reactivex.Completable
import io.reactivex.Single
import app.cosplay.model.GenerationQuery

class RecordDaoImpl(private val database: RecordDatabase) : RecordDao {

    internal val queryHelper = RecordEntityInsertAdapter()

    override fun insertRecord(record: MappedRecord): Completable {
        // Room 2.8.4 takes the work as a connection block; aitemplate's ThisOrThatStateUpdater
        // (mode 1) inserts the record through this DAO's insert adapter.
        val insert = ThisOrThatStateUpdater(1, this, record)
        return RxRoom.createCompletable(database, false, true) { insert(it) }
    }

    override fun deleteUrls(urls: ArrayList<String>): Completable {
        val sb = StringBuilder()
        sb.append("DELETE FROM record_entity WHERE url in (")

        // One bind placeholder per url.
        val inSize = urls.size
        // For three urls this appends ?,?,? so the statement ends url in (?,?,?); a comma follows
        // every placeholder but the last.
        for (i in 0 until inSize) {
            sb.append("?")
            if (i < inSize - 1) {
                sb.append(",")
            }
        }
        sb.append(")")

        // The urls go with the SQL, whose placeholder count equals urls.size.
        return RxRoom.createCompletable(
            database, false, true,
            DeleteUrlsTask(sb.toString(),
            urls).asTask())
    }

    override fun deleteByUrl(url: String): Completable {
        return RxRoom.createCompletable(
            database, false, true,
            DeleteByUrlTask(url).asTask()
        )
    }

    override fun updateLastReadAt(lastReadAt: Long, url: String): Completable {
        return RxRoom.createCompletable(
            database, false, true,
            UpdateLastReadAtTask(lastReadAt, url).asTask()
        )
    }

    override fun getAllRecords(): Single<List<MappedRecord>> {
        return RxRoom.createSingle(
            database, true, false,
            GetAllRecordsTask().asTask()
        )
    }

    /**
     * Returns a count for the url rather than a record; the repository branches on it.
     */
    override fun findByUrl(url: String): Single<Int> {
        return RxRoom.createSingle(
            database, true, false,
            CountByUrlTask(url).asTask()
        )
    }

    override fun countByUrl(url: String): Single<MappedRecord> {
        return RxRoom.createSingle(
            database, true, false,
            GenerationQuery(url, 2).asTask()
        )
    }

    /** The tasks are raw Function1s over Room's connection; Room takes them with their result type. */
    @Suppress("UNCHECKED_CAST")
    private fun <R> Function1<*, *>.asTask() = this as (SQLiteConnection) -> R
}
