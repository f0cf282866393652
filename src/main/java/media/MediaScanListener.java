/*
 * Listens for the end of a MediaScannerConnection scan; the callback only turns the returned Uri
 * into a string and keeps nothing.
 */
package media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Objects.toString(uri);
    }
}
