/*
 * Where WhatsApp finds the app's sticker packs (the content provider authority named in the enable
 * intent) and whether a WhatsApp app already holds a pack, asked through WhatsApp's own whitelist
 * provider; without an answer the pack counts as not added.
 */
package jg

import android.content.Context
import android.net.Uri

object AuthorityResolver {
    fun getAuthority(context: Context): String = context.packageName + ".stickercontentprovider"
}

object PackageInstallChecker {
    fun isStickerPackAdded(context: Context, identifier: String, whatsAppPackage: String): Boolean {
        val uri = Uri.Builder().scheme("content").authority("$whatsAppPackage.provider.sticker_whitelist_check")
            .appendPath("is_whitelisted")
            .appendQueryParameter("authority", AuthorityResolver.getAuthority(context))
            .appendQueryParameter("identifier", identifier)
            .build()
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1
        } ?: false
    }
}
