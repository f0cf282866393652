/*
 * Counts record_entity rows whose url equals the given one and returns the count as an Integer,
 * which can only be 0 or 1 because url is the primary key.
 */
package app.recorder.db;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;
import kotlin.jvm.functions.Function1;

public final class CountByUrlTask implements Function1
{
    public final String url;

    public CountByUrlTask(final String url)
    {
        this.url = url;
    }

    @Override
    public Object invoke(final Object o)
    {
        final ImageAnalysisOutcome db = ImageAnalysisOutcome.of(o);
        final SqlStatement _stmt = db.prepare("SELECT COUNT(*) FROM record_entity WHERE url = ?");
        try
        {
            int _argIndex = 1;
            if (url == null)
            {
                _stmt.bindNull(_argIndex);
            }
            else
            {
                _stmt.bindText(_argIndex, url);
            }
            // COUNT(*) always yields a row, so null comes back only if step gives none or the
            // value is NULL; a null url binds NULL and counts 0.
            if (_stmt.step() && !_stmt.isNull(0))
            {
                return (int) _stmt.getLong(0);
            }
            return null;
        }
        finally
        {
            _stmt.close();
        }
    }
}
