/*
 * Where the editors keep the images they save for themselves: the cache subfolder named by the
 * string resource `directory`.
 */
package storage

import com.elvalia.facelib.R

object SaveDirectory {
    val directory: Int get() = R.string.directory
}
