/*
 * Copies the acquisition properties into an insertion-ordered map and sets that map as EventBox
 * user properties.
 */
package app.acquisition

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import net.elvalia.analyticslib.eventbox.EventBox

internal class AcquisitionUploader {

    suspend fun upload(acquisitionData: AcquisitionData) {
        val eventMap = LinkedHashMap<String, Any>()
        eventMap.putAll(acquisitionData.acquisitionProperties.toMap())
        EventBox.setUserProperties(eventMap)
    }
}
