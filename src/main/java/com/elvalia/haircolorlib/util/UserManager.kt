/*
 * Decides paid status from the first acquisition value emitted.
 */
package com.elvalia.haircolorlib.util

import com.elvalia.acquisitionlib.AcquisitionApi
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.flow.first

object UserManager {
    suspend fun isUserPaid(): Boolean {
        // Suspends until the flow emits, and only CAMPAIGN counts as paid.
        val acquisitionValue = AcquisitionApi.Instance.getAcquisitionFlow().first()
        return acquisitionValue.acquisitionType == AcquisitionType.CAMPAIGN
    }
}
