/*
 * Operations on stored records keyed by url: reads return a Single and writes a Completable, so the database is touched only when a caller subscribes, and again on each
 * new subscription.
 */
package app.recorder.db;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RecordDao
{
    @NotNull
    Single<List<MappedRecord>> getAllRecords();

    @NotNull
    Completable insertRecord(@NotNull MappedRecord entity);

    @NotNull
    Completable deleteUrls(@NotNull ArrayList<String> urls);

    @NotNull
    Completable deleteByUrl(@NotNull String url);

    @NotNull
    Completable updateLastReadAt(long epochDateInSeconds, @NotNull String url);

    @NotNull
    // Despite the name, reads the record stored for the url; findByUrl is the count.
    Single<MappedRecord> countByUrl(@NotNull String url);

    @NotNull
    Single<Integer> findByUrl(@NotNull String url);
}
