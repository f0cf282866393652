/*
 * The rate dialog's remote setting (remote config key rate_dialog_config): the percentage of
 * eligible moments at which the dialog shows; null means always.
 */
package com.elvalia.dialogslib.rate.model

data class RateConfig(val showPercentage: Long? = null)
