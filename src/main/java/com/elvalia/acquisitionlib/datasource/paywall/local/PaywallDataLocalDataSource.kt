/*
 * Keeps the campaign's paywall in a DataStore file (paywall_data.json) as one PaywallData record,
 * replaced as a whole on each save.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

/** One DataStore for the file in the whole process, as DataStore requires. */
private val Context.paywallDataStore: DataStore<PaywallData> by dataStore(
    fileName = "paywall_data.json",
    serializer = PaywallDataStore()
)

class PaywallDataLocalDataSource(private val appContext: Context) {

    suspend fun savePaywallData(paywallData: PaywallData): PaywallData =
        appContext.paywallDataStore.updateData(PaywallDataLocalDataSourceSavePaywallData2(paywallData)::invoke)
}
