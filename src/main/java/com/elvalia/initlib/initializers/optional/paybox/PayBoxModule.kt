package com.elvalia.initlib.initializers.optional.paybox

/**
 * PayBox's optional country part: the country provider that reads app check.
 */
class PayBoxModule {
    val countryInfoProvider = PayBoxCountryInfoProvider()
}
