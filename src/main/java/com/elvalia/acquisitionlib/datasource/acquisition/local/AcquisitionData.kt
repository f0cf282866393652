/*
 * Serializable record pairing an acquisition type with its attribution properties, persisted as
 * one unit.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local

import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.serialization.Serializable

@Serializable
data class AcquisitionData(val acquisitionType: AcquisitionType, val acquisitionProperties: AcquisitionProperties)
