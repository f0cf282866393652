/*
 * Adds an element to the list unless it is null.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

fun <T> MutableList<T>.addIfNotNull(element: T?) {
    if (element != null) add(element)
}
