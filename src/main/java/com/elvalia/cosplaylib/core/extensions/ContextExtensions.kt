/*
 * Context helpers that copy text with a confirmation toast, open the Play Store account page and
 * read the package name with a fallback; each one skips or swallows failures instead of throwing.
 */
package com.elvalia.cosplaylib.core.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import xe.R

fun Context.copyToClipboard(text: String) {
    // The safe cast yields null if the service is missing, and then nothing is copied and no toast
    // is shown.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    if (clipboard != null) {
        // The copied text also serves as the clip label.
        val clip = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, R.string.cosplaylib_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }
}

fun Context.openPlayStoreAccount() {
    // Any exception from building or starting the intent, such as no activity able to handle it,
    // is silently ignored.
    try {
        val uri = Uri.parse("https://play.google.com/store/account")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
        startActivity(intent)
    } catch (e: Exception) { }
}

/** The text of a bundled asset file. */
fun Context.readAsset(fileName: String): String = assets.open(fileName).bufferedReader().use { it.readText() }

fun Context.readAssetText(fileName: String): String = readAsset(fileName)

fun Context.getPackageNameOrDefault(): String {
    return try {
        // Falls back to a fixed placeholder name if reading the package name throws.
        applicationContext.packageName
    } catch (e: Exception) {
        "com.elvalia.unknown"
    }
}

/** The app's identifier towards the AI back end: its package name. */
fun Context.getAppIdentifier(): String = getPackageNameOrDefault()

/** The text of a file in the app's assets. */
fun Context.readJsonFromAssets(fileName: String): String = assets.open(fileName).bufferedReader().use { it.readText() }

fun Context.readJsonAsset(fileName: String): String = readJsonFromAssets(fileName)
