/*
 * Runs the given sql against the db passed to invoke, binding each url in list order to
 * consecutive parameters from 1, then steps once and closes the statement.
 */
package app.recorder.db;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class DeleteUrlsTask implements Function1
{
    public final String sql;
    public final List urls;

    public DeleteUrlsTask(final String sql, final ArrayList urls)
    {
        this.sql = sql;
        this.urls = urls;
    }

    @Override
    public Object invoke(final Object o)
    {
        final ImageAnalysisOutcome db = ImageAnalysisOutcome.of(o);
        final SqlStatement _stmt = db.prepare(sql);
        try
        {
            // The sql must have as many placeholders as urls holds; with three urls, parameters 1,
            // 2 and 3 are bound in order. Each element must be a String or null, and null binds
            // NULL.
            int _argIndex = 1;
            final Iterator iterator = urls.iterator();
            while (iterator.hasNext())
            {
                final String item = (String) iterator.next();
                if (item == null)
                {
                    _stmt.bindNull(_argIndex);
                }
                else
                {
                    _stmt.bindText(_argIndex, item);
                }
                ++_argIndex;
            }
            _stmt.step();
            return Unit.INSTANCE;
        }
        finally
        {
            // Closed in finally, so a failed bind or step still releases the statement.
            _stmt.close();
        }
    }
}
