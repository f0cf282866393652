/*
 * Sets last_read_at on the record whose url matches, using one update statement on the db passed
 * to invoke, and closes the statement afterwards.
 */
package app.recorder.db;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class UpdateLastReadAtTask implements Function1
{
    public final long lastReadAt;
    public final String url;

    public UpdateLastReadAtTask(final long lastReadAt, final String url)
    {
        this.lastReadAt = lastReadAt;
        this.url = url;
    }

    @Override
    public Object invoke(final Object o)
    {
        final ImageAnalysisOutcome db = ImageAnalysisOutcome.of(o);
        final SqlStatement _stmt = db.prepare("UPDATE record_entity SET last_read_at=? WHERE url = ?");
        try
        {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, lastReadAt);
            _argIndex = 2;
            // A null url binds NULL, and since url = NULL is never true in SQL, no row is updated.
            if (url == null)
            {
                _stmt.bindNull(_argIndex);
            }
            else
            {
                _stmt.bindText(_argIndex, url);
            }
            // One step runs the update; an unknown url changes no rows and nothing reports it.
            _stmt.step();
            return Unit.INSTANCE;
        }
        finally
        {
            _stmt.close();
        }
    }
}
