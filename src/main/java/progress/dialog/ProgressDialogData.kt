/*
 * Carries the dialog's header, expression text, button label and tick count, where size sets the
 * timer duration.
 */
package progress.dialog

data class ProgressDialogData(
    val header: String?,
    val exp: String?,
    val size: Int,
    val positiveButton: String,
)
