/*
 * Reads a stored pro flag from shared preferences once and seeds a state flow with it when the
 * store is built.
 */
package app.prefs

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

class ProStatusStore(context: Context) {

    val prefs = PreferenceStore(context.applicationContext)

    val proStatus = MutableStateFlow(isProDataNotEncrypted())

    fun isProDataNotEncrypted(): Boolean {
        return try {
            synchronized(prefs) {
                prefs.preferences.getBoolean(PreferenceStore.KEY_APP_PRO_DATA_NO_ENCRYPT, false)
            }
        } catch (e: Exception) {
            // Any exception while reading falls back to false.
            false
        }
    }
}
