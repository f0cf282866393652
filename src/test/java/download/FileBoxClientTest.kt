/*
 * Runs FileBoxClient downloads under Robolectric against an HTTP server whose base URL comes from
 * the app.server system property. Before each test, freshFileBox starts the server and clears the
 * process-wide repository, folders and sync holders, so each test builds them again for its own
 * application. Each test calls finish, which waits for the shared sync and then blocks for the
 * download's first Success or Failure. storedRecord then polls the repository until the URL's
 * record appears. The tests cover a new download, a second request served from the existing file,
 * and failures for a missing file and an empty URL.
 */
package download

import app.filebox.FileBoxFolders
import app.recorder.db.RecordRepositoryProvider
import app.sync.SyncController
import com.elvalia.filebox.core.DirectoryType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileBoxClientTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A -Dapp.server=... setting replaces the default base. Tests append /files/ paths to it, and
     * their size query gives the byte count the downloaded file is checked against.
     */
    private val server = System.getProperty("app.server", "http://127.0.0.1:8765")

    @Before
    fun freshFileBox() {
        StandInServer.start()
        // The file box keeps its database, folders and sync per process; this test's app is new.
        RecordRepositoryProvider.instance = null
        FileBoxFolders.cacheFolder = null
        FileBoxFolders.externalFolder = null
        SyncController.Holder.instance = null
    }

    // The client starts the shared sync; a sync still listing the folders would count a file
    // being written as an orphan, so the download waits for it.
    private fun FileBoxClient.finish(url: String): FileBoxResult {
        // The wait gives up after 10 seconds and downloads anyway. Holder.instance must already be
        // set by the client here, or !! throws NullPointerException.
        val deadline = System.currentTimeMillis() + 10_000
        while (!SyncController.Holder.instance!!.isSynced() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // filter drops every emission other than the two end results. firstOrError errors if the
        // stream ends without one, the 20 second timeout raises TimeoutException, and blockingGet
        // rethrows either in the test.
        return download(FileBoxRequest(url))
            .filter { it is FileBoxResult.Success || it is FileBoxResult.Failure }
            .firstOrError()
            .timeout(20, TimeUnit.SECONDS)
            .blockingGet()
    }

    /**
     * Polls every 20 ms for up to 10 seconds and returns null at the deadline. Callers apply !!,
     * so a record that never arrives fails with NullPointerException.
     */
    private fun storedRecord(url: String): Record? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val record = RecordRepositoryProvider.provide(context).findByUrl(url).blockingGet()
            // A found record whose url differs from the one asked for counts as not yet stored,
            // and the loop keeps polling.
            if (record.url == url) return record
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aFileIsDownloadedIntoTheFolderAndRecorded() {
        val url = "$server/files/result.mp4?size=20000"
        val result = FileBoxClient(context, FileBoxConfig(TimeUnit.DAYS.toMillis(2), DirectoryType.CACHE)).finish(url)

        assertTrue(result.toString(), result is FileBoxResult.Success)
        val file = File((result as FileBoxResult.Success).record.originalFilePath)
        assertEquals(File(context.cacheDir, "file_box"), file.parentFile)
        assertTrue(file.name.endsWith(".mp4"))
        assertEquals(20000L, file.length())
        assertEquals(20000L, storedRecord(url)!!.fileTotalLength)
    }

    @Test
    fun aFreshRecordWithItsFileIsServedWithoutDownloadingAgain() {
        val url = "$server/files/template.png?size=5000"
        val config = FileBoxConfig(TimeUnit.DAYS.toMillis(2), DirectoryType.EXTERNAL)
        val first = FileBoxClient(context, config).finish(url) as FileBoxResult.Success
        val file = File(first.record.originalFilePath)
        // Waits until the record is written, so the second client finds it. The returned record is
        // not needed.
        storedRecord(url)
        file.setLastModified(1_000_000_000L)

        val again = FileBoxClient(context, config).finish(url)

        assertTrue(again is FileBoxResult.Success)
        assertEquals(file.absolutePath, (again as FileBoxResult.Success).record.originalFilePath)
        assertEquals(1_000_000_000L, file.lastModified())
    }

    @Test
    fun aMissingFileOrAnEmptyUrlEndsInFailure() {
        val client = FileBoxClient(context, FileBoxConfig(TimeUnit.DAYS.toMillis(2), DirectoryType.CACHE))
        val url = "$server/files/gone.png"

        val missing = client.finish(url)
        // The same client is reused for the empty URL after the missing-file request.
        val empty = client.finish("")

        assertTrue(missing is FileBoxResult.Failure)
        assertEquals(url, (missing as FileBoxResult.Failure).record.url)
        assertTrue(missing.cause is IOException)
        // The cast throws ClassCastException if an empty URL ever ends in Success.
        assertTrue((empty as FileBoxResult.Failure).cause is IllegalArgumentException)
    }
}
