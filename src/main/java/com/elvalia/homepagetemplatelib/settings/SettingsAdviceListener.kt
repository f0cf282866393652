/*
 * The settings screen's advice row. Kind 0, the only kind the screen builds, logs settings_advice
 * and opens an email composer to support whose subject names the app, its version and the advice,
 * as the help-centre row does for questions. With no mail app a short toast says so.
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import net.elvalia.analyticslib.eventbox.EventBox

internal class SettingsAdviceListener(
    private val fragment: SettingsFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind != 0) return
        val context = fragment.context ?: return
        EventBox.logEvent("settings_advice")
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            .putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(appcore.R.string.app_name) + " (" + getAppVersion(context) + "): " +
                    context.getString(com.elvalia.homepagetemplatelib.R.string.hpt_settings_advice)
            )
        try {
            context.startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(context, "No mailbox ", Toast.LENGTH_SHORT).show()
        }
    }
}
