/*
 * Maps each AcquisitionData to whether its acquisitionType is a campaign acquisition and forwards
 * that Boolean, suspending until the downstream collector accepts it.
 */
package com.elvalia.initlib.initializers

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.isCampaignAcquisition
import kotlinx.coroutines.flow.FlowCollector

internal class CampaignInfoMapCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<AcquisitionData> {
    override suspend fun emit(value: AcquisitionData) {
        collector.emit(value.acquisitionType.isCampaignAcquisition())
    }
}
