/*
 * Gives PayBox's controllers the application context, for the package name a verify request names.
 */
package appinfo

import android.content.Context

class AppInfoProvider(val context: Context)
