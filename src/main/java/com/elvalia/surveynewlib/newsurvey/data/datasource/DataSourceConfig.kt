/*
 * Holds the remote config key and the raw JSON resource id that both data sources read.
 */
package com.elvalia.surveynewlib.newsurvey.data.datasource

import androidx.annotation.RawRes

data class DataSourceConfig(
    val remoteConfigJsonKey: String,
    @RawRes val jsonRawResourceId: Int,
)
