/*
 * The last window insets the app was given, for screens that lay out before their own insets
 * arrive; null until some listener stores them.
 */
package insets

import androidx.core.view.WindowInsetsCompat

object WindowInsetsHolder {
    var windowInsets: WindowInsetsCompat? = null

    val lastInsets: WindowInsetsCompat? get() = windowInsets

    val insets: WindowInsetsCompat? get() = windowInsets

    val windowInsetsCompat: WindowInsetsCompat? get() = windowInsets
}
