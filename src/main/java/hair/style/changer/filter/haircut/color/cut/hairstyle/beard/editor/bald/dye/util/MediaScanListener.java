/*
 * Links a media-scanner callback to a waiting continuation. When the scan of filePath finishes,
 * the continuation is resumed with the Uri the scanner assigned, or it receives an Exception
 * naming the file if no Uri came back.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @NotNull
    public final CancellableContinuation<? super Uri> continuation;

    @NotNull
    public final String filePath;

    public MediaScanListener(@NotNull CancellableContinuation<? super Uri> continuation, @NotNull String str) {
        this.continuation = continuation;
        this.filePath = str;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(@Nullable String str, @Nullable Uri uri) {
        CancellableContinuation<? super Uri> continuation = this.continuation;
        // The scanner passes a null Uri when the file could not be scanned, so that case goes to
        // a failure instead of resuming with a value.
        if (uri == null) {
            continuation.resumeWith(ResultKt.createFailure(new Exception("File " + this.filePath + " could not be scanned")));
        } else {
            continuation.resumeWith(uri);
        }
    }
}
