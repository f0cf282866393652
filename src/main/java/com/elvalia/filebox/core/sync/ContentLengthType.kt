/*
 * The content length a record keeps when the server sent none; sync then cannot tell a partial
 * file from a whole one and keeps it.
 */
package com.elvalia.filebox.core.sync

enum class ContentLengthType(val lengthValue: Long) {
    UNKNOWN(-1L),
}
