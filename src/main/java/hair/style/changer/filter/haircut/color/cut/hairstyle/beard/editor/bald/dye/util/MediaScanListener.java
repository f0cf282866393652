/*
 * Links a media-scanner callback to a waiting continuation. When the scan of filePath finishes,
 * the continuation is resumed with the Uri the scanner assigned, or it receives an Exception
 * naming the file if no Uri came back.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import textutil.StringBuilderUtils;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @NotNull
    public final kotlinx.coroutines.i_2<Uri> continuation;

    @NotNull
    public final String filePath;

    public MediaScanListener(@NotNull kotlinx.coroutines.j_2 continuation, @NotNull String str) {
        this.continuation = continuation;
        this.filePath = str;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(@Nullable String str, @Nullable Uri uri) {
        kotlinx.coroutines.i_2<Uri> continuation = this.continuation;
        // The scanner passes a null Uri when the file could not be scanned, so that case goes to
        // continuation.k instead of resuming with a value.
        if (uri == null) {
            continuation.k(new Exception(StringBuilderUtils.appendAndBuild(new StringBuilder("File "), this.filePath, " could not be scanned")));
        } else {
            continuation.resumeWith(Result.constructor_impl(uri));
        }
    }
}
