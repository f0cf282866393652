/*
 * Wraps an Android Context so it can be passed around as one typed holder.
 */
package app.context2

import android.content.Context

class AppContextHolder(val context: Context) {
}
