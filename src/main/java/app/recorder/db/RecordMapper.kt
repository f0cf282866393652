/*
 * Copies a MappedRecord into a download.Record field for field (its file path is the record's
 * original file path), with no conversion or checks.
 */
package app.recorder.db

import download.Record

class RecordMapper {
    /**
     * Fields are matched by name, so a field added to both types must be copied here as well.
     */
    fun toEntity(mappedRecord: MappedRecord): Record {
        return Record(
            url = mappedRecord.url,
            etag = mappedRecord.etag,
            fileTotalLength = mappedRecord.fileTotalLength,
            originalFilePath = mappedRecord.filePath,
            fileName = mappedRecord.fileName,
            encodedFileName = mappedRecord.encodedFileName,
            fileExtension = mappedRecord.fileExtension,
            createdDate = mappedRecord.createdAt,
            lastReadDate = mappedRecord.lastReadAt
        )
    }
}
