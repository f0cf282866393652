/*
 * Record repository over the RecordDao of the given database, with every operation subscribed on
 * the IO scheduler. Insert turns the Record into a MappedRecord and then hands it to a completable
 * step. deleteByIdAndUrl and findByUrl first fetch a row count for the url and continue from it.
 * getAll passes the loaded list to RecordListToSingle, and the other deletes call the DAO
 * directly.
 */
package app.recorder.db

import com.elvalia.facelib.ui.ViewModelInitializerFunction
import com.elvalia.filebox.recorder.client.RecordDatabase
import download.Record
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import repository.RecordRepository

class RecordRepositoryImpl(
    val mapper: RecordMapper,
    roomRecorderDatabase: RecordDatabase
) : RecordRepository {

    /**
     * Fetched once here; package callbacks such as DeleteIfPositiveCount reach it through the
     * repository.
     */
    val dao: RecordDao = roomRecorderDatabase.recordDao()

    override fun insert(record: Record): Completable {
        return Single.just(record)
            .map(RecordToMapped(this, record))
            .flatMapCompletable(ApplyFunctionAdapter { dao.insertRecord(it as MappedRecord) })
            .subscribeOn(Schedulers.io())
    }

    override fun deleteByIdAndUrl(l: Long, url: String): Completable {
        return dao.findByUrl(url)
            .flatMapCompletable(DeleteIfPositiveCount(this, url, l))
            .subscribeOn(Schedulers.io())
    }

    override fun deleteByUrls(records: ArrayList<Record>): Completable {
        // Collects urls in record order with duplicates kept; an empty list still reaches the DAO.
        val urls = records.fold(ArrayList<String>()) { acc, item ->
            acc.apply { add(item.url) }
        }
        return dao.deleteUrls(urls).subscribeOn(Schedulers.io())
    }

    override fun getAll(): Single<List<Record>> {
        return dao.getAllRecords()
            .flatMap(RecordListToSingle(this))
            .subscribeOn(Schedulers.io())
    }

    override fun findByUrl(url: String): Single<Record> {
        return dao.findByUrl(url)
            // A url with no row gives the empty record, which the downloader treats as new.
            .flatMap { count -> ViewModelInitializerFunction(1, this, url)(count) as Single<Record> }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only the record's url selects what is deleted.
     */
    override fun delete(record: Record): Completable {
        return dao.deleteByUrl(record.url).subscribeOn(Schedulers.io())
    }
}
