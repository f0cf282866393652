/*
 * Operations on stored records keyed by url: reads return SingleCreate and writes return
 * CompletableCreate, so the database is touched only when a caller subscribes, and again on each
 * new subscription.
 */
package app.recorder.db;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface RecordDao
{
    @NotNull
    SingleCreate getAllRecords();

    @NotNull
    CompletableCreate insertRecord(@NotNull MappedRecord entity);

    @NotNull
    CompletableCreate deleteUrls(@NotNull ArrayList urls);

    @NotNull
    CompletableCreate deleteByUrl(@NotNull String url);

    @NotNull
    CompletableCreate updateLastReadAt(long epochDateInSeconds, @NotNull String url);

    @NotNull
    SingleCreate countByUrl(@NotNull String url);

    @NotNull
    SingleCreate findByUrl(@NotNull String url);
}
