/*
 * Download states sent to observers, each carrying the record; Progress adds a value and Failure
 * its cause.
 */
package download

sealed class FileBoxResult {
    class Started(val record: Record) : FileBoxResult()
    class Progress(val record: Record, val progress: Float) : FileBoxResult()
    class Failure(val record: Record, val cause: Throwable) : FileBoxResult()
    class Success(val record: Record) : FileBoxResult()
}
