/*
 * Counts app opens in a preferences data store. Construction launches a coroutine that adds one to
 * the stored count and then sets a flag. The flag is exposed read-only, so callers can wait for it
 * before reading the count through getSessionData or sendMyFirstOpenEvent.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.Event

internal class SessionDataSource(
    context: Context,
    scope: CoroutineScope
) {

    private val dataStore = context.dataStore

    /**
     * Stays false until the launch-time increment below has finished.
     */
    private val migrationFlag = MutableStateFlow(false)

    val migrationFlagView: StateFlow<Boolean> = migrationFlag

    init {
        scope.launch {
            migrateSessionCount()

            // This runs as one read-modify-write inside edit: a stored 4 becomes 5, and a missing
            // key becomes 1.
            dataStore.edit { preferences ->
                preferences[SessionPreferences.sessionCount] = preferences[SessionPreferences.sessionCount]?.plus(1) ?: 1
            }

            // Set only after the edit completes, so a true value means the count already includes
            // this launch.
            migrationFlag.value = true
        }
    }

    /**
     *
     * Copies the session count into the data store once and marks it as migrated.
     * The migration is currently disabled and returns at once.
     *
     * */
    private suspend fun migrateSessionCount() {

        return

        val isSessionCountMigrated = dataStore.data.first()[SessionPreferences.migrationFlag] ?: false

        if (isSessionCountMigrated) {
            return
        }

        val sessionCount = getSessionCount().first()

        if (sessionCount > 1) {

            dataStore.edit { preferences ->
                preferences[SessionPreferences.sessionCount] = sessionCount
            }
        }

        dataStore.edit { preferences ->
            preferences[SessionPreferences.migrationFlag] = true
        }
    }

    private fun getSessionCount(): Flow<Long> {

        // A missing key reads as 1, the same value the first increment writes.
        return dataStore.data
            .map { preferences ->
                preferences[SessionPreferences.sessionCount] ?: 1
            }
    }

    fun getSessionData(): Flow<SessionData> {

        return getSessionCount()
            .map { sessionCount ->
                SessionData(sessionCount = sessionCount)
            }
    }

    /**
     *
     * Send event according to session count.
     *
     * */
    suspend fun sendMyFirstOpenEvent(sendEvent: suspend (event: Event) -> Unit) {

        // Reads the count once, so the event is sent only when it equals 1, as on a first launch
        // after the increment.
        if (getSessionCount().first() == 1L) {

            sendEvent(
                Event(
                    "myFirstOpen",
                    LinkedHashMap(emptyMap()),
                    LinkedHashMap<String, Any?>()
                )
            )
        }
    }
}
