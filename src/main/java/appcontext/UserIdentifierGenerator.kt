package appcontext

import android.content.Context
import java.util.UUID

/**
 * This install's identifier: made once at random and kept in the app's preferences.
 */
class UserIdentifierGenerator {
    fun getIdentifier(context: Context): String {
        val preferences = context.getSharedPreferences("user_identifier", Context.MODE_PRIVATE)
        return preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY, it).apply()
        }
    }

    private companion object {
        const val KEY = "identifier"
    }
}
