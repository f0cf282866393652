/*
 * Hands a saved file to other apps: a send intent with the file's content URI from the app's
 * FileProvider, the share text and the MIME type, aimed at the share item's app when it names one
 * and through the system chooser otherwise.
 */
package sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.elvalia.cosplaylib.share.share.ShareItem
import com.elvalia.cosplaylib.share.share.ShareStatus
import java.io.File

object ShareIntentFactory {

    /** What became of one share: the app it was aimed at and whether an app took it. */
    data class ShareOutcome(val shareItem: ShareItem, val status: ShareStatus)

    fun create(
        activity: Activity,
        editedImagePath: String,
        shareItem: ShareItem,
        shareText: String?,
        mimeType: String,
    ): ShareOutcome {
        val status = try {
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(editedImagePath))
            val send = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, uri)
                shareText?.let { putExtra(Intent.EXTRA_TEXT, it) }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (shareItem.packageName.isNotEmpty()) setPackage(shareItem.packageName)
            }
            activity.startActivity(if (shareItem.packageName.isNotEmpty()) send else Intent.createChooser(send, null))
            ShareStatus.SHARED
        } catch (e: ActivityNotFoundException) {
            ShareStatus.NO_APP_FOUND
        } catch (e: IllegalArgumentException) {
            ShareStatus.ERROR
        }
        return ShareOutcome(shareItem, status)
    }

    fun share(activity: Activity, path: String, shareItem: ShareItem, shareText: String?, mimeType: String) =
        create(activity, path, shareItem, shareText, mimeType)

    fun shareFile(activity: Activity, path: String, shareItem: ShareItem, shareText: String?, mimeType: String) =
        create(activity, path, shareItem, shareText, mimeType)
}
