/*
 * Shows a drawable with the given padding (in pixels) around it; id 0 leaves the view empty.
 */
package survey.row

import android.widget.ImageView

fun ImageView.setImageResource(resId: Int, padding: Int) {
    setPadding(padding, padding, padding, padding)
    setImageResource(resId)
}
