/*
 * The started acquisition library: its tools, an optional fixed acquisition type (used in dev
 * builds instead of the stored one) and the repository that publishes the acquisition.
 */
package com.elvalia.acquisitionlib

import android.content.Context

class AcquisitionConfig(
    appContext: Context,
    referrerTool: AcquisitionOptions.ReferrerTool,
    appsFlyerTool: AcquisitionOptions.AppsFlyerTool,
    @JvmField val acquisitionType: AcquisitionType?,
) {
    class AppsFlyerConfig(val devKey: String)

    @JvmField
    val repository = AcquisitionRepository(appContext, appsFlyerTool.appsFlyerConfig)
}
