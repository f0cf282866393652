/*
 * Reduces a response's mediation adapter class name to its simple name, so "a.b.FooAdapter"
 * becomes "FooAdapter".
 */
package com.elvalia.adlib

import com.google.android.gms.ads.ResponseInfo

internal fun ResponseInfo?.getAdapterShortName(): String {
    // A null receiver or a null class name becomes the string "null" through Kotlin's toString.
    val adapterFullName = this?.mediationAdapterClassName.toString()
    val lastDotIndex = adapterFullName.lastIndexOf(".")
    return if (lastDotIndex != -1) adapterFullName.substring(lastDotIndex + 1) else adapterFullName
}
