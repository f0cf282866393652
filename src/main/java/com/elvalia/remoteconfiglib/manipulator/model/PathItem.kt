/*
 * Sealed steps of a path: an object key, a key-value condition, or an array key.
 */
package com.elvalia.remoteconfiglib.manipulator.model

sealed class PathItem {
    data class ObjectItem(val key: String): PathItem()
    data class Condition(val key: String, val value: String): PathItem()
    data class ArrayItem(val key: String): PathItem()
}
