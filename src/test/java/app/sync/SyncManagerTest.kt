/*
 * Seeds the file box with three records and one file that has no record, runs SyncManager.sync,
 * and polls isSynced for up to 20 s. Afterwards only the record whose file exists and was read
 * just now remains. Three things are gone: the record whose file was never written, the record
 * last read 31 days ago along with its file, and the unrecorded orphan file.
 */
package app.sync

import app.filebox.FileBoxFolders
import app.recorder.db.RecordRepositoryProvider
import download.Record
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun freshFileBox() {
        // Clears the shared repository and folder singletons before each test, so nothing set up
        // by an earlier test carries over.
        RecordRepositoryProvider.instance = null
        FileBoxFolders.cacheFolder = null
        FileBoxFolders.externalFolder = null
    }

    /**
     * stored always inserts a record pointing at the file, but writes the 100-byte file only when
     * withFile is true. The record's two time fields are both set to lastRead.
     */
    private fun stored(name: String, lastRead: Long, withFile: Boolean): Record {
        val folder = File(context.cacheDir, "file_box").apply { mkdirs() }
        val file = File(folder, "$name.png")
        if (withFile) file.writeBytes(ByteArray(100))
        val record = Record("http://files/$name.png", file.absolutePath, name, name, ".png", lastRead, lastRead, "e", 100L)
        RecordRepositoryProvider.provide(context).insert(record).blockingAwait()
        return record
    }

    @Test
    fun syncDropsOrphanFilesRecordsWithoutFilesAndRecordsUnreadFor30Days() {
        val now = System.currentTimeMillis()
        val kept = stored("kept", now, withFile = true)
        val lost = stored("lost", now, withFile = false)
        // Going back 31 days puts this record past the 30-day limit named in the test, so both the
        // record and its file are expected to go.
        val old = stored("old", now - TimeUnit.DAYS.toMillis(31), withFile = true)
        val orphan = File(context.cacheDir, "file_box/orphan.png").apply { writeBytes(ByteArray(10)) }

        val sync = SyncManager(context)
        sync.sync()
        val deadline = System.currentTimeMillis() + 20_000
        // sync can finish after it returns, so this loop waits on isSynced and gives up after 20
        // s.
        while (!sync.isSynced() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertTrue(sync.isSynced())
        val urls = RecordRepositoryProvider.provide(context).getAll().blockingGet().map { it.url }
        assertEquals(listOf(kept.url), urls)
        assertTrue(File(kept.originalFilePath).exists())
        assertFalse(File(old.originalFilePath).exists())
        assertFalse(orphan.exists())
        assertFalse(lost.url in urls)
    }
}
