/*
 * Finds a drawable by the name the survey JSON gives for an answer's icon; 0 when there is none.
 */
package survey.util

import android.content.Context

object ResourceUtil {
    fun getResId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}
