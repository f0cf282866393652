/*
 * Sends an acquisition_log analytics event once the acquisition data is known, using its
 * properties as parameters. It runs only after AcquisitionInitializer.
 */
package com.elvalia.initlib.events

import com.elvalia.acquisitionlib.AcquisitionApi
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.isLoggable
import libraries.AcquisitionLibrary
import libraries.InitLibrary
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

class AcquisitionLogEventSender : EventInitializer {

    override suspend fun resetEvents() {
        // first suspends until an emission with a type other than UNKNOWN arrives.
        val acquisitionData = AcquisitionApi.Instance.getAcquisitionFlow().first { it.acquisitionType != AcquisitionType.UNKNOWN }
        if (acquisitionData.acquisitionType.isLoggable()) {
            // Every property value is cut to its first 10 characters before it is sent.
            val eventParams = acquisitionData.acquisitionProperties.toMap().mapValues { it.value.take(10) }
            EventBox.sendEvent("acquisition_log", eventParams, emptyMap())
        }
    }

    override fun getDependencies(): Set<Class<out InitLibrary>> = setOf(AcquisitionLibrary::class.java)
}
