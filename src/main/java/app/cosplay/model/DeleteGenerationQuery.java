/*
 * Deletes the cosplay_generation row whose correlationID equals the stored id when invoked with a
 * database connection, and returns Unit.
 */
package app.cosplay.model;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DeleteGenerationQuery implements Function1 {

    public final String correlationId;

    public DeleteGenerationQuery(String str) {
        this.correlationId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        ImageAnalysisOutcome _connection = ImageAnalysisOutcome.of(obj);
        SqlStatement _stmt = _connection.query("DELETE FROM cosplay_generation WHERE correlationID =?");
        try {
            String str = this.correlationId;
            if (str == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, str);
            }
            // Stepping the statement once with next() is what executes the DELETE. A null or
            // unknown id removes no rows and still returns Unit.
            _stmt.next();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }
}
