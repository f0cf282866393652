/*
 * Alert texts and an optional icon resource id; a null negative label or icon hides that view.
 */
package app.alertdialog

data class AiTemplateLibCustomAlertDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?,
    val negativeButton: String?,
    val icon: Int? = null
)
