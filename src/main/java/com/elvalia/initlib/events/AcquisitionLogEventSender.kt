/*
 * Sends an acquisition_log analytics event once the acquisition data is known, using its
 * properties as parameters. It runs only after AcquisitionInitializer.
 */
package com.elvalia.initlib.events

import com.elvalia.acquisitionlib.AcquisitionApi
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.isLoggable
import initializer.AcquisitionInitializer
import initializer.LibraryInitializer
import kotlin.text.c0_2
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

class AcquisitionLogEventSender : EventInitializer {

    override suspend fun sendEvent() {
        // first suspends until an emission with a type other than UNKNOWN arrives.
        val acquisitionData = AcquisitionApi.Instance.getAcquisitionFlow().first { it.acquisitionType != AcquisitionType.UNKNOWN }
        if (acquisitionData.acquisitionType.isLoggable()) {
            // Every property value is passed through c0_2.U with 10 before it is sent.
            val eventParams = acquisitionData.acquisitionProperties.toMap().mapValues { c0_2.U(10, it.value) }
            EventBox.sendEvent("acquisition_log", eventParams, emptyMap())
        }
    }

    override fun getDependencies(): Set<Class<out LibraryInitializer>> = setOf(AcquisitionInitializer::class.java)
}
