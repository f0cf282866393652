/*
 * Copies the map into an insertion-ordered LinkedHashMap, mutates the copy, and leaves the
 * original untouched.
 */
package com.elvalia.facelib.util

/** creates a copy of this map and applies [mutation] to it. */
internal fun <K, V> Map<K, V>.copyAndMutate(mutation: (MutableMap<K, V>) -> Unit): LinkedHashMap<K, V> {
    return LinkedHashMap(this).also(mutation::invoke)
}
