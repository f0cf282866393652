package com.elvalia.cosplaylib.superres.imagedownload

import android.app.Application
import android.provider.MediaStore
import com.elvalia.gallerylib.MediaStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/** A result's download link is fetched whole, its query too, and the file lands in Pictures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageDownloaderTest {

    @Test
    fun aLinkWithAQueryIsFetchedWithItAndSaved() {
        StandInServer.start()
        MediaStoreStandIn.install()
        val app: Application = RuntimeEnvironment.getApplication()
        // the file host answers /files/<name> only with its size query, and 404 without it
        val url = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/') + "/files/result.png?size=2048"

        val result = runBlocking { ImageDownloader(app, "avatar").downloadAndSaveImage(url) }

        assertSame(ImageDownloaderWrapper.Success, result)
        val size = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.SIZE), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        assertEquals(2048L, size)
    }
}
