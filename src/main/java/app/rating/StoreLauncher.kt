/*
 * Opens this app's store listing in the Play Store app, or in a browser if that fails. Both URIs
 * carry the same optional referrer suffix.
 */
package app.rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import java.util.Locale

internal object StoreLauncher {
    fun openStoreListing(activity: Activity, campaign: String?) {
        // A null campaign gives an empty suffix. Campaign "x" gives "&referrer=utm_source%3Dx",
        // where %3D is an encoded "=", so the referrer stays one query parameter.
        val campaignUrl = if (campaign == null) "" else "&referrer=utm_source%3D$campaign"
        // Lowercasing with the English locale keeps the package ID stable under locale casing
        // rules.
        val marketUri = Uri.parse("market://details?id=${activity.packageName.lowercase(Locale.ENGLISH)}$campaignUrl")
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri).apply {
            // Pinning the store package makes a missing store app throw ActivityNotFoundException
            // instead of offering other handlers.
            setPackage("com.android.vending")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            activity.startActivity(marketIntent)
        } catch (_: ActivityNotFoundException) {
            // No Play Store app installed: open the listing in a browser instead.
            val fallbackUri = Uri.parse(
                "https://play.google.com/store/apps/details?id=${activity.packageName.lowercase(Locale.ENGLISH)}$campaignUrl"
            )
            val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackUri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // If no browser handles the URL either, the exception is swallowed and nothing opens.
            try {
                activity.startActivity(fallbackIntent)
            } catch (_: ActivityNotFoundException) {
            }
        }
    }
}
