package app.sync

import com.elvalia.filebox.core.sync.ContentLengthType
import download.Record
import java.io.File
import result.SyncResult

class FileSyncPlanner {
    fun plan(
        records: List<Record>,
        externalFiles: List<File>,
        cacheFiles: List<File>
    ): SyncResult {
        val allFiles = externalFiles + cacheFiles
        val fileMap = allFiles.associateBy { it.absolutePath }
        // Records whose file is missing or shorter than the expected length
        val missingOrIncompleteRecords = records.filter { record ->
            val file = fileMap[record.originalFilePath]
            file == null ||
                    (record.fileTotalLength != ContentLengthType.UNKNOWN.lengthValue && file.length() < record.fileTotalLength)
        }
        val orphanExternal = OrphanFileFinder.findUnmatchedFiles(records, externalFiles)
        val orphanCache = OrphanFileFinder.findUnmatchedFiles(records, cacheFiles)

        return SyncResult(
            orphanExternal,
            orphanCache,
            missingOrIncompleteRecords
        )
    }
}
