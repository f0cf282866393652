/*
 * How long a downloaded file counts as fresh (milliseconds from its download) and which folder
 * the file box keeps its files in.
 */
package download

import com.elvalia.filebox.core.DirectoryType

data class FileBoxConfig(
    val cacheDuration: Long,
    val directoryName: DirectoryType,
)
