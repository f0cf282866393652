/*
 * Tracks sharing as idle, processing, or ready with the file path to share.
 */
package app.share

sealed class ShareState {

    object Idle : ShareState()

    object Processing : ShareState()

    data class ReadyToShare(val filePath: String) : ShareState()
}
