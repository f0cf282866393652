/*
 * Downloads a result image by its URL (ImageApiService, GET on the URL's own host) and saves it
 * to the device's Pictures, in the folder named by fileProviderAuthority: through MediaStore from
 * Android Q, as a file under the external storage before. The image keeps its format (PNG or
 * JPEG, from the response's type); a sticker pack's images (isInitialized false) are kept as PNG.
 */
package com.elvalia.cosplaylib.superres.imagedownload

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * A false isInitialized makes every save a PNG, whatever type the server sends;
 * fileProviderAuthority names the folder under Pictures.
 */
class ImageDownloader(
    context: Context,
    private val fileProviderAuthority: String,
    private val isInitialized: Boolean = true,
) {
    /**
     * Only the application context is kept, so the downloader does not hold on to the caller's
     * screen.
     */
    private val context = context.applicationContext

    /**
     * Runs on the IO dispatcher; any Exception, from a malformed URL to a failed write, comes back
     * as Error instead of being thrown.
     */
    suspend fun downloadAndSaveImage(url: String): ImageDownloaderWrapper = withContext(Dispatchers.IO) {
        try {
            val address = URL(url)
            // Each call builds a new client, with connect and read timeouts of TIMEOUT_SECONDS
            // each.
            val client = OkHttpClient.Builder()
                .connectTimeout(ImageDownloaderKt.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(ImageDownloaderKt.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
            // The base URL keeps only the protocol, host and port, with the path "/", so one
            // service works for any host.
            val service = Retrofit.Builder()
                .baseUrl(URL(address.protocol, address.host, address.port, "/").toString())
                .client(client)
                .build()
                .create(ImageApiService::class.java)
            // address.file holds the path and the query; the leading slash is removed so Retrofit
            // resolves it against the base. For example, "/img/a.png?s=1" becomes "img/a.png?s=1".
            val response = service.downloadImage(address.file.removePrefix("/")).execute()
            val body = response.body()
            // A non-2xx status or an empty body becomes an Error that carries the HTTP code.
            if (!response.isSuccessful || body == null) {
                return@withContext ImageDownloaderWrapper.Error(IllegalStateException("HTTP ${response.code()} for $url"))
            }
            // Any subtype other than png, or no content type at all, is saved as JPEG.
            val png = !isInitialized || body.contentType()?.subtype == "png"
            val bytes = body.bytes()
            save(bytes, if (png) ImageDownloaderKt.MIMETYPE_PNG else ImageDownloaderKt.MIMETYPE_JPEG,
                if (png) ImageDownloaderKt.PNG_EXTENSION else ImageDownloaderKt.JPG_EXTENSION)
            // Success is returned only after save has finished without throwing.
            ImageDownloaderWrapper.Success
        } catch (e: Exception) {
            ImageDownloaderWrapper.Error(e)
        }
    }

    private fun save(bytes: ByteArray, mimeType: String, extension: String) {
        // The file name is the current time in milliseconds plus the extension.
        val name = "${System.currentTimeMillis()}$extension"
        // Before Q the bytes are written straight into Pictures/<fileProviderAuthority>; if the
        // folder cannot be created, writeBytes throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileProviderAuthority)
            folder.mkdirs()
            File(folder, name).writeBytes(bytes)
            return
        }
        // From Q on, MediaStore places the image in the same folder through RELATIVE_PATH.
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + fileProviderAuthority)
        }
        // A null row or a null stream throws here, and downloadAndSaveImage returns that as Error.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("MediaStore refused $name")
        (context.contentResolver.openOutputStream(uri) ?: throw IllegalStateException("MediaStore gave no stream for $name"))
            .use { it.write(bytes) }
    }
}

/** The outcome of one download-and-save. */
sealed class ImageDownloaderWrapper {
    object Success : ImageDownloaderWrapper()
    class Error(val throwable: Throwable) : ImageDownloaderWrapper()
}
