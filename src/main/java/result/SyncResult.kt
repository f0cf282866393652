/*
 * What a file box sync found: files in the external (files) and cache (backupFiles) folders that
 * no record accounts for (or that are shorter than their record says), and records whose file is
 * missing or short. Home page's gallery actions name it syncmodel.SyncResult.
 */
package result

import download.Record
import java.io.File

data class SyncResult(
    val files: List<File>,
    val backupFiles: List<File>,
    val records: List<Record>,
)
