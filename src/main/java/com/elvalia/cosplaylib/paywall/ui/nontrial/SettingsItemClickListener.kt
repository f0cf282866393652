/*
 * Serves two unrelated click roles, chosen by type. With 0, the target is a PaywallCompactBinding
 * and the tap clears its trialSwitch. With any other value, the target is a SettingsFragment and
 * the tap logs a contact event and opens an email composer prefilled with diagnostic details. The
 * target is cast without a check, so a mismatched type and target pairing throws
 * ClassCastException.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.homepagetemplatelib.settings.getAppVersion
import app.databinding2.PaywallCompactBinding
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxErrors.throwNotInitialized
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import templateres.StringRes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SettingsItemClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val paywallCompactBinding: PaywallCompactBinding =
                    target as PaywallCompactBinding
                paywallCompactBinding.trialSwitch.setChecked(false)
            }

            else -> {
                val fragment: SettingsFragment = target as SettingsFragment
                // Returns silently when the fragment has no context, for example after it has been
                // detached.
                val context = fragment.context ?: return

                EventBox.logEvent("settings_contact")
                // ACTION_SENDTO with a bare mailto: URI limits the choice of apps to those that
                // handle email.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("support@company.example")
                )
                // The subject is the app name followed by the app version in parentheses.
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.resources.getString(StringRes.app_name) + " (" + getAppVersion(context) + ")"
                )
                // The id the analytics events carry (the installed EventBox's user id); fails when
                // EventBox is not installed yet
                val eventId = EventBox.instance?.let { runBlocking { it.getElmeLixFlow().first() } }
                    ?: throwNotInitialized()
                // The body is built line by line: event id, maker and model, app version, Android
                // release with its SDK level, a timestamp and the display language. The last line
                // has no trailing newline.
                var messageText = ""
                messageText += "EventID: " + eventId + "\n"
                messageText += "MDevice: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                messageText += "AppVer: " + getAppVersion(context) + "\n"
                messageText += "AndVer: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n"
                val calendar: Calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getTimeZone("UTC")
                val date = Date()
                calendar.time = date
                // The pattern uses hh together with the a marker, so the time is written on a
                // 12-hour clock followed by an AM/PM marker, formatted from date.
                val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss a")
                sdf.timeZone = calendar.timeZone
                val strDate = sdf.format(date)
                messageText += "TimeStamp: $strDate\n"
                messageText += "Lang: " + Locale.getDefault().displayLanguage
                intent.putExtra(Intent.EXTRA_TEXT, messageText)

                // startActivity throws when no app accepts the intent. Any exception here shows a
                // short toast instead of ending the app.
                try {
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    Toast.makeText(context, "No mailbox ", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
