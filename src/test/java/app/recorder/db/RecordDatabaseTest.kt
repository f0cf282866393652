/*
 * Takes one record through RecordDatabase's DAO, keyed by its URL: insert it, update its last-read
 * time, read every row, count rows by URL, delete it, then count again. Each Rx call is subscribed
 * on the io scheduler and blocked on, so the queries run on an io thread and the test thread waits
 * for each one.
 */
package app.recorder.db

import androidx.room.Room
import com.elvalia.filebox.recorder.client.RecordDatabase
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordDatabaseTest {

    @Test
    fun aRecordIsStoredReadUpdatedAndDeletedByItsUrl() {
        val context = RuntimeEnvironment.getApplication()
        // This is a file-backed database rather than an in-memory one, named from the package plus
        // _box_db_v2.
        val database = Room.databaseBuilder(context, RecordDatabase::class.java, context.packageName + "_box_db_v2").build()
        val dao = database.recordDao()
        val url = "http://127.0.0.1:8765/media/a.mp4"
        val record = MappedRecord(url, "a", "YQ==", ".mp4", "/files/file_box/YQ==.mp4", 1_000L, 1_000L, "etag-1", 2048L)

        dao.insertRecord(record).subscribeOn(Schedulers.io()).blockingAwait()
        // Only lastReadAt changes, from 1000 to 5000; createdAt stays at 1000, as the second
        // assertion checks.
        dao.updateLastReadAt(5_000L, url).subscribeOn(Schedulers.io()).blockingAwait()
        val stored = dao.getAllRecords().subscribeOn(Schedulers.io()).blockingGet().single()

        assertEquals(listOf(url, "YQ==", "/files/file_box/YQ==.mp4", "etag-1"), listOf(stored.url, stored.encodedFileName, stored.filePath, stored.etag))
        assertEquals(listOf(1_000L, 5_000L, 2048L), listOf(stored.createdAt, stored.lastReadAt, stored.fileTotalLength))
        // findByUrl yields a count: 1 while the row exists and 0 after deleteByUrl.
        assertEquals(1, dao.findByUrl(url).subscribeOn(Schedulers.io()).blockingGet())
        dao.deleteByUrl(url).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(0, dao.findByUrl(url).subscribeOn(Schedulers.io()).blockingGet())
        database.close()
    }
}
