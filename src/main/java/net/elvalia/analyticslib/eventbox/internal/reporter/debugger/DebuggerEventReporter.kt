/*
 * Debug builds' reporter: writes each event, with the user properties of the moment, to Logcat.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import android.util.Log
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.internal.reporter.RemoteEventReporter
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesStore

class DebuggerEventReporter(private val userStore: UserPropertiesStore) : RemoteEventReporter {
    override suspend fun report(event: Event) {
        Log.d("EventBox", DebugEventMessage(this, userStore, event).invoke() as String)
    }
}
