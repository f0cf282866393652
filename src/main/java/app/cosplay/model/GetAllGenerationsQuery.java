/*
 * Maps every row of cosplay_generation into a list of CosplayGenerationEntity when invoked with a
 * database connection. The DAO's observeAll passes it along with the watched table name. Its body
 * must stay in step with kind 0 of GetAllGenerationsFunction so that both reads build entities the
 * same way.
 */
package app.cosplay.model;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import generation.CosplayGenerationContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GetAllGenerationsQuery implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ImageAnalysisOutcome _connection = ImageAnalysisOutcome.of(obj);
        SqlStatement stmt = _connection.query("SELECT * FROM cosplay_generation");
        try {
            int _columnIndexOfCorrelationID = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "correlationID");
            int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "createdAt");
            int _columnIndexOfModelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "modelId");
            int _columnIndexOfCosplayGenerationContext = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cosplayGenerationContext");
            // An empty table yields an empty list.
            List _result = new ArrayList();
            while (stmt.next()) {
                String tmpCorrelationID = stmt.isNull(_columnIndexOfCorrelationID) ? null : stmt.getString(_columnIndexOfCorrelationID);
                long tmpCreatedAt = stmt.getLong(_columnIndexOfCreatedAt);
                String tmpModelId = stmt.isNull(_columnIndexOfModelId) ? null : stmt.getString(_columnIndexOfModelId);
                String _tmp = stmt.isNull(_columnIndexOfCosplayGenerationContext) ? null : stmt.getString(_columnIndexOfCosplayGenerationContext);
                CosplayGenerationConverters.INSTANCE.getClass();
                // Null or unparsable JSON gives a null context while the rest of the entity is
                // still built.
                CosplayGenerationContext tmpCosplayGenerationContext = CosplayGenerationConverters.fromJson(_tmp);
                _result.add(new CosplayGenerationEntity(tmpCorrelationID, tmpCreatedAt, tmpModelId, tmpCosplayGenerationContext));
            }
            return _result;
        } finally {
            // Closing in finally releases the statement even when a column read throws.
            stmt.close();
        }
    }
}
