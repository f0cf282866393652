/*
 * What a file box sync found: files in the external and cache folders that no record accounts
 * for (or that are shorter than their record says), and records whose file is missing or short.
 */
package result

import download.Record
import java.io.File

data class SyncResult(
    val orphanExternalFiles: List<File>,
    val orphanCacheFiles: List<File>,
    val missingOrIncompleteRecords: List<Record>,
)
