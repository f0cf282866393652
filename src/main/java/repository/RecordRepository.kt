/*
 * The download records, one per url: store one, read them, and drop them by url.
 */
package repository

import download.Record
import io.reactivex.Completable
import io.reactivex.Single

interface RecordRepository {
    fun insert(record: Record): Completable
    fun deleteByIdAndUrl(l: Long, url: String): Completable
    fun deleteByUrls(records: ArrayList<Record>): Completable
    fun getAll(): Single<List<Record>>
    fun findByUrl(url: String): Single<Record>
    fun delete(record: Record): Completable
}
