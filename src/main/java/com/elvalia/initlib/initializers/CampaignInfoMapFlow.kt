/*
 * Turns a flow of AcquisitionData into a flow of Booleans, one per upstream item, by collecting
 * upstream through CampaignInfoMapCollector on each collect.
 */
package com.elvalia.initlib.initializers

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CampaignInfoMapFlow(private val upstream: Flow<AcquisitionData>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CampaignInfoMapCollector(collector = collector))
    }
}
