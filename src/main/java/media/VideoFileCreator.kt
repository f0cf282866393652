/*
 * Creates an empty .mp4 file in a folder named by the app identifier string inside the shared
 * Movies directory, and stores a timestamped name in fileName. fileName stays null until
 * createVideoFile has run.
 */
package media

import android.app.Application
import android.content.Context
import android.os.Environment
import cosplaylib.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class VideoFileCreator(context: Application) {
    private val context: Context = context

    var fileName: String? = null

    @Throws(IOException::class)
    fun createVideoFile(): File {
        // Create a video file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val appName = context.getString(R.string.cosplaylib_app_identifier)
        val storageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
            appName
        )
        // Creates the folder and any missing parents. createTempFile then puts a unique part
        // between the prefix and ".mp4", so two calls in the same second still get different
        // files.
        storageDir.mkdirs()
        val videoFile =
            File.createTempFile(
                "${context.getString(R.string.cosplaylib_app_identifier)}Video_${timeStamp}_",
                ".mp4",
                storageDir
            ).apply {
                absolutePath
            }
        fileName = videoFile.name
        return videoFile
    }
}
