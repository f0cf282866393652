/*
 * The settings action of the gallery's permission prompts: opens this app's page in the system
 * settings, where a refused permission can be granted. Without a context (the screen is gone)
 * nothing opens.
 */
package actions

import android.content.Context
import settings.AppSettings

object ContextAction {
    @JvmStatic
    fun execute(context: Context?) {
        context?.let { AppSettings.open(it) }
    }
}
