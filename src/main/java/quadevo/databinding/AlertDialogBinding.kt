/*
 * The views of aitemplatelib_custom_alert_dialog that CustomAlertDialog looks up and fills: icon,
 * title, subtitle and the two buttons.
 */
package quadevo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class AlertDialogBinding(
    val root: ConstraintLayout,
    val subTitle: TextView,
    val title: TextView,
    val icon: ImageView,
    val negativeButton: TextView,
    val positiveButton: TextView
)
