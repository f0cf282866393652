/*
 * Wraps a Context so it can be passed around as one holder.
 */
package app.context

import android.content.Context

class AppContextHolder (val context: Context)
