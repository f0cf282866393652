/*
 * Texts for DailyLimitExceededDialog's title, subtitle and single button; all nullable.
 */
package app.ui

data class DailyLimitExceededDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?
)
