/*
 * Request payload for the filter process call; operation type and platform default to fixed values
 * when omitted.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter.model

data class ApplyFilterRequestModel(
    val correlation_id: String?,
    val app_id: String?,
    val operation_type: String = "wizard",
    val app_platform: String = "ANDROID",
    val invoice_token: String?,
    val analysis_type: String?,
    val assets: List<String>?,
)
