/*
 * Callback that reads every flux_generation row into a list of FluxGenerationEntity and decodes
 * each stored context from JSON. FluxGenerationDaoImpl.getAllFluxGenerations passes it to b_2.d.
 */
package flux.data;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class SelectAllFluxGenerationsAction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        try {
            SqlStatement prepareStatement = (ImageAnalysisOutcome.of(obj)).prepare("SELECT * FROM flux_generation");
            try {
                // Column indexes are looked up once by name before the loop, so the reads below
                // don't depend on the column order that SELECT * returns.
                int correlationIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepareStatement, "correlationID");
                int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepareStatement, "createdAt");
                int contextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepareStatement, "fluxGenerationContext");
                // An empty table leaves this list empty rather than null.
                ArrayList arrayList = new ArrayList();
                while (prepareStatement.step()) {
                    // A NULL context column, or text that fails to parse, gives an entity with a
                    // null context rather than an error.
                    arrayList.add(new FluxGenerationEntity(prepareStatement.isNull(correlationIdIndex) ? null : prepareStatement.getText(correlationIdIndex), prepareStatement.getLong(createdAtIndex), ContextJsonConverter.fromJson(prepareStatement.isNull(contextIndex) ? null : prepareStatement.getText(contextIndex))));
                }
                return arrayList;
            } finally {
                prepareStatement.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions from the statement on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
