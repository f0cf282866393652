/*
 * Pairs a save Status with its result data.
 */
package share.save;

import com.elvalia.cosplaylib.share.Status;
import com.elvalia.cosplaylib.share.saver.BitmapSaveResult;

import org.jetbrains.annotations.NotNull;

public final class SaveResult<T> {

    @NotNull
    public final Status status;

    public final T data;

    public SaveResult(Status status, BitmapSaveResult data) {
        this.status = status;
        // The cast to T is unchecked, so it never fails here; a mismatch shows up only where the
        // data is read as another type.
        this.data = (T) data;
    }
}
