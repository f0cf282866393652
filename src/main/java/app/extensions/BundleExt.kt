/*
 * Reads a Parcelable by key. API levels above 33 use the class-typed getParcelable, while level 33
 * and below use the untyped one.
 */
package app.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

fun <T : Parcelable> Bundle.getParcelableCompat(
    parcelableKey: String?,
    clazz: Class<T>,
): T? {
    return if (Build.VERSION.SDK_INT > 33) {
        getParcelable(
            parcelableKey,
            clazz
        )
    } else {
        getParcelable(parcelableKey)
    }
}
