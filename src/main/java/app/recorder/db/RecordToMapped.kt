/*
 * Callback that copies a Record into a MappedRecord field for field, reversing
 * RecordMapper.toEntity.
 */
package app.recorder.db

import download.Record
import callback.OneArgCallback

internal class RecordToMapped(
    private val repository: RecordRepositoryImpl,
    private val record: Record
) : OneArgCallback<Record, MappedRecord> {
    /**
     * The result is built from the record passed to the constructor, whatever value invoke
     * receives.
     */
    override operator fun invoke(it: Record): MappedRecord {
        return MappedRecord(
            url = record.url,
            etag = record.etag,
            fileTotalLength = record.fileTotalLength,
            filePath = record.originalFilePath,
            fileName = record.fileName,
            encodedFileName = record.encodedFileName,
            fileExtension = record.fileExtension,
            createdAt = record.createdDate,
            lastReadAt = record.lastReadDate
        )
    }
}
