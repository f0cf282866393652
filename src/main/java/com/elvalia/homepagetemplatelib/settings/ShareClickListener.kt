/*
 * Shares a link to the app's store listing from the settings screen. It logs an analytics event,
 * builds a plain-text send intent with the app name as the subject, opens a chooser, and passes
 * any failure to ErrorReporter.
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Intent
import android.util.Log
import android.view.View
import app.logging.ErrorReporter
import net.elvalia.analyticslib.eventbox.EventBox

internal class ShareClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.context ?: return
        EventBox.logEvent("settings_share")
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            // The link is built from the running package name, so each app shares its own listing,
            // tagged with a referrer.
            val shareBody = "https://play.google.com/store/apps/details?id=${context.packageName}&referrer=utm_source%3Dnew_settings"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(appcore.R.string.app_name))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            context.startActivity(Intent.createChooser(sharingIntent, "choose one"))
        } catch (e: Exception) {
            // With no listener set, the error would be dropped, so a log line points out the
            // missing setup.
            if (ErrorReporter.errorReporterListener == null) {
                Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.errorReporterListener?.onError(e)
        }
    }
}
