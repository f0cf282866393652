/*
 * Pairs an acquisition type with its acquisition properties so both travel together as one request
 * value.
 */
package acquisition

import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionProperties

class AcquisitionRequest(
    val acquisitionType: AcquisitionType,
    val properties: AcquisitionProperties
)
