/*
 * Nullable title, subtitle, button label and image resource ID for the force-update dialog.
 */
package forceupdate

data class ForceUpdateAlertDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?,
    val imageID: Int?
)
