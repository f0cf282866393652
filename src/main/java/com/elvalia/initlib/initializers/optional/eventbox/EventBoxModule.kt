/*
 * EventBox's optional AppsFlyer part: a reporter that logs each event it is given to AppsFlyer,
 * with the event's properties as the AppsFlyer event values.
 */
package com.elvalia.initlib.initializers.optional.eventbox

import android.content.Context
import com.appsflyer.AppsFlyerLib
import net.elvalia.analyticslib.eventbox.EventLogger

class EventBoxModule(private val appContext: Context) {

    fun getReporterData(): EventLogger = EventLogger { event ->
        AppsFlyerLib.getInstance().logEvent(appContext, event.name, event.properties)
    }
}
