/*
 * Tells PayBox the user's country as app check knows it: waits up to COUNTRY_TIMEOUT_MS for an
 * answer with a country, and answers null without one (no app check, offline).
 */
package com.elvalia.initlib.initializers.optional.paybox

import com.elvalia.appchecklib.AppCheck
import countryinfo.CountryInfoProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class PayBoxCountryInfoProvider : CountryInfoProvider {

    override suspend fun getCountry(): String? = withTimeoutOrNull(COUNTRY_TIMEOUT_MS) {
        AppCheck.instance?.getAppCheckDataFlow()?.first { it.country != null }?.country
    }

    private companion object {
        const val COUNTRY_TIMEOUT_MS = 5_000L
    }
}
