package app.context.holder

import android.content.Context

/**
 * Application context holder.
 *
 * @property appContext [Context] instance.
 */
class AppContextHolder(val appContext: Context)
