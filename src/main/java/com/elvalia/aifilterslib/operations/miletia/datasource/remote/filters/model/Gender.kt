/*
 * The gender a face is shown as, as the back end names it ("male", "female"); eventName is the
 * name analytics reports.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Gender(val eventName: String) {
    @SerialName("male") @SerializedName("male") MALE("male"),
    @SerialName("female") @SerializedName("female") FEMALE("female")
}
