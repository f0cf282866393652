/*
 * Whether a filter is free or needs a subscription.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName

enum class FilterType {
    @SerializedName("free") Free,
    @SerializedName("pro") Pro
}
