/*
 * Deletes the record_entity row with the given url through one prepared statement, stepped once
 * and closed in finally; only Unit is returned, not a row count.
 */
package app.recorder.db;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DeleteByUrlTask implements Function1
{
    public final String url;

    public DeleteByUrlTask(final String url)
    {
        this.url = url;
    }

    @Override
    public Object invoke(final Object o)
    {
        final ImageAnalysisOutcome db = ImageAnalysisOutcome.of(o);
        final SqlStatement _stmt = db.prepare("DELETE FROM record_entity WHERE url = ?");
        try
        {
            int _argIndex = 1;
            // A null url binds NULL, which matches no row, so nothing is deleted.
            if (url == null)
            {
                _stmt.bindNull(_argIndex);
            }
            else
            {
                _stmt.bindText(_argIndex, url);
            }
            _stmt.step();
            return Unit.INSTANCE;
        }
        finally
        {
            _stmt.close();
        }
    }
}
