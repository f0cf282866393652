/*
 * Asks the system media scanner to index one file. The constructor starts the connection, the scan
 * is requested once the connected callback fires, and the connection is closed when the scan
 * completes.
 */
package app.share2

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScannerClient(context: Context, file: File) : MediaScannerConnection.MediaScannerConnectionClient {

    private var mPath: String
    private var msc: MediaScannerConnection = MediaScannerConnection(context, this)

    init {
        mPath = file.absolutePath
        msc.connect()
    }

    override fun onMediaScannerConnected() {
        msc.scanFile(mPath, null)
    }

    override fun onScanCompleted(p0: String?, p1: Uri?) {
        msc.disconnect()
    }
}
