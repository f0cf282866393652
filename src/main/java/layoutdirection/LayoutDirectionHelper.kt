/*
 * The text direction a locale is written in: View.LAYOUT_DIRECTION_LTR (0) or _RTL (1).
 */
package layoutdirection

import android.text.TextUtils
import java.util.Locale

object LayoutDirectionHelper {
    fun getLayoutDirection(locale: Locale): Int = TextUtils.getLayoutDirectionFromLocale(locale)
}
