/*
 * The filter editor tab a filter deep link opens (its tab parameter).
 */
package com.elvalia.deeplinklib.model.filter

enum class DeepLinkFilterType(val filterTypeName: String) {
    FILTER("filter"),
}
