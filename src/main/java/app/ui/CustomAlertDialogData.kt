/*
 * Texts and an optional icon for CustomAlertDialog; all may be null.
 */
package app.ui

data class CustomAlertDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?,
    val negativeButton: String?,
    val icon: Int?
)
