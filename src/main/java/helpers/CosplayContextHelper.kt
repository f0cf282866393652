/*
 * Opens the app's own page in the store app: the paywalls send the user there when the store's
 * billing is unavailable. Without a store app nothing opens.
 */
package helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object CosplayContextHelper {

    @JvmStatic
    fun open(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
        }
    }

    @JvmStatic
    fun rateApp(context: Context) = open(context)
}
