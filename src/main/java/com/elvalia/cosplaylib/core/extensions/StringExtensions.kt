/*
 * Uppercases the first character of a string.
 */
package com.elvalia.cosplaylib.core.extensions

fun String.capitalize(): String {
    // Needs at least one character, so "abc" gives "Abc".
    return substring(0, 1).uppercase() + substring(1)
}
