/*
 * Holds nullable attribution fields that all default to null, so a partly filled record can be
 * built or deserialized, and toMap turns the present values into string pairs.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local

import kotlinx.serialization.Serializable

@Serializable
data class AcquisitionProperties @JvmOverloads constructor(
    val attributionStatus: String? = null,
    val campaign: String? = null,
    val mediaSource: String? = null,
    val paywallID: String? = null,
    val adset: String? = null,
    val ad: String? = null,
    val afSub1: String? = null,
    val afSub2: String? = null,
    val afSub3: String? = null,
    val afSub4: String? = null,
    val afSub5: String? = null
) {
    /**
     * Adds only the non-empty values of five fields under attr_ keys; paywallID and the afSub
     * fields are never included. Example: campaign "summer" with adset "" gives
     * {attr_campaign=summer}.
     */
    fun toMap(): Map<String, String> {
        val availableProperties = mutableMapOf<String, String>()
        if (attributionStatus.isNullOrEmpty().not()) {
            // Null was already ruled out by the check above, so the emptyMap branch is not reached
            // here.
            availableProperties["attr_status"] = attributionStatus ?: return emptyMap()
        }
        if (campaign.isNullOrEmpty().not()) {
            availableProperties["attr_campaign"] = campaign ?: return emptyMap()
        }
        if (mediaSource.isNullOrEmpty().not()) {
            availableProperties["attr_media_source"] = mediaSource ?: return emptyMap()
        }
        if (adset.isNullOrEmpty().not()) {
            availableProperties["attr_adset"] = adset ?: return emptyMap()
        }
        if (ad.isNullOrEmpty().not()) {
            availableProperties["attr_ad"] = ad ?: return emptyMap()
        }

        return availableProperties
    }
}
