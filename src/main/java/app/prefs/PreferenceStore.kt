/*
 * Opens one private shared preferences file by its fixed name and publishes the key for the stored
 * pro flag.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(appContext: Context) {

    val preferences: SharedPreferences =
        appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE)

    companion object {
        private const val FILENAME = "common_preferences"
        const val KEY_APP_PRO_DATA_NO_ENCRYPT = "KEY_APP_PRO_DATA_NO_ENCRYPT"
    }
}
