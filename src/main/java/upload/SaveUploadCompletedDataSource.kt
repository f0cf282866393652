/*
 * Another name an AI controller gives app.upload.UploadCompletedCopier.
 */
package upload

typealias SaveUploadCompletedDataSource = app.upload.UploadCompletedCopier
