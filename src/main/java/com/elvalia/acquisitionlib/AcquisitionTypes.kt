package com.elvalia.acquisitionlib

/**
 * A decided acquisition (organic or campaign) is logged; an undecided one is not.
 */
fun AcquisitionType.isLoggable(): Boolean = this != AcquisitionType.UNKNOWN

fun AcquisitionType.isCampaignAcquisition(): Boolean = this == AcquisitionType.CAMPAIGN
