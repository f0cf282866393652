/*
 * Copies a MappedRecord into a download.Record field for field, with no conversion or checks.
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
            lastUpdated = mappedRecord.lastUpdated,
            filePath = mappedRecord.filePath,
            fileName = mappedRecord.fileName,
            encodedFileName = mappedRecord.encodedFileName,
            fileExtension = mappedRecord.fileExtension,
            fileSize = mappedRecord.fileSize,
            modifiedTime = mappedRecord.modifiedTime
        )
    }
}
