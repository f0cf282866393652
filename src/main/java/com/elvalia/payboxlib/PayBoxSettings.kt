/*
 * What the app hands PayBox at start, filled in by HairApp and its PayBoxConfigurator: the
 * environment, the sync run at start, the error and log callbacks, the products to query at start,
 * the country source for in-app verification and the tester-mode overrides.
 */
package com.elvalia.payboxlib

import android.content.Context
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.client.product.QueryProductInfo
import countryinfo.CountryInfoProvider

internal class PayBoxSettings(val context: Context) {
    var environment: PayBoxEnvironment? = null
    var syncType: SyncType = SyncType.SUBS
    var errorReportingCallback: ErrorReportingCallback = ErrorReportingCallback()
    var crashlyticsLogger: CrashlyticsLogger = CrashlyticsLogger()
    var queryProductInfos: List<QueryProductInfo>? = null
    var countryInfoProvider: CountryInfoProvider? = null
    var testerModeConfiguration: PayBoxTesterModeConfiguration = PayBoxTesterModeConfiguration(emptyList())
}
