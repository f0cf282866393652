/*
 * Copies the acquisition properties into an insertion-ordered map and logs that map through
 * EventBox as one event.
 */
package app.acquisition

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import net.elvalia.analyticslib.eventbox.EventBox

internal class AcquisitionUploader {

    suspend fun upload(acquisitionData: AcquisitionData) {
        val eventMap = LinkedHashMap<String, Any>()
        eventMap.putAll(acquisitionData.acquisitionProperties.toMap())
        EventBox.logEventMap(eventMap)
    }
}
