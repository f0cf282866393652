/*
 * The installed app's version name, as the settings screen's mails quote it (empty when the
 * package manager gives none).
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Context

fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
