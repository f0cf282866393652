/*
 * The handlers of a CustomAlertDialog's buttons as one object: positive, negative and dismiss.
 */
package dialog

interface CustomAlertDialogAction {
    fun onPositiveClick()

    fun onNegativeClick()

    fun onDismiss()
}
