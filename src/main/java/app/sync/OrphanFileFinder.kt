package app.sync

import com.elvalia.filebox.core.sync.ContentLengthType
import download.Record
import java.io.File

object OrphanFileFinder {
    @JvmStatic
    fun findUnmatchedFiles(records: List<Record>, files: List<File>): List<File> {
        val recordMap = records.associateBy { it.originalFilePath }
        // Files without a record, or shorter than the recorded length
        return files.filter { file ->
            val record = recordMap[file.absolutePath]
            record == null ||
                    (record.fileTotalLength != ContentLengthType.UNKNOWN.lengthValue && file.length() < record.fileTotalLength)
        }
    }
}
