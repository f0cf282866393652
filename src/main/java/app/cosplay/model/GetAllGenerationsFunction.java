/*
 * Acts as a one-argument callback whose behaviour is fixed by kind. Kind 0 treats its argument as
 * a database connection and maps every cosplay_generation row into an entity list. Other kinds
 * forward a corruption exception to SurveySelectionDataModule.handleCorruption. The row mapping
 * matches GetAllGenerationsQuery line for line, so the two should change together.
 */
package app.cosplay.model;

import androidx.datastore.core.CorruptionException;
import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import com.elvalia.surveynewlib.newsurvey.surveylib.data.SurveyLibSelectionData;

import generation.CosplayGenerationContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

// Kind 0 reads all generations; any other kind handles a DataStore corruption.
public final class GetAllGenerationsFunction implements Function1 {

    /**
     * Set once at construction; the DAO builds this with 0 for getAll.
     */
    public final int kind;

    public GetAllGenerationsFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ImageAnalysisOutcome _connection = ImageAnalysisOutcome.of(obj);
                SqlStatement stmt = _connection.query("SELECT * FROM cosplay_generation");
                try {
                    int _columnIndexOfCorrelationID = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "correlationID");
                    int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "createdAt");
                    int _columnIndexOfModelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "modelId");
                    int _columnIndexOfCosplayGenerationContext = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cosplayGenerationContext");
                    // An empty table yields an empty list, never null.
                    List _result = new ArrayList();
                    while (stmt.next()) {
                        String tmpCorrelationID = stmt.isNull(_columnIndexOfCorrelationID) ? null : stmt.getString(_columnIndexOfCorrelationID);
                        // createdAt is read without a null check because the table declares it NOT
                        // NULL, while the other three values may be null.
                        long tmpCreatedAt = stmt.getLong(_columnIndexOfCreatedAt);
                        String tmpModelId = stmt.isNull(_columnIndexOfModelId) ? null : stmt.getString(_columnIndexOfModelId);
                        String _tmp = stmt.isNull(_columnIndexOfCosplayGenerationContext) ? null : stmt.getString(_columnIndexOfCosplayGenerationContext);
                        CosplayGenerationConverters.INSTANCE.getClass();
                        // Null or unparsable JSON leaves this entity's context null instead of
                        // failing the whole read.
                        CosplayGenerationContext tmpCosplayGenerationContext = CosplayGenerationConverters.fromJson(_tmp);
                        _result.add(new CosplayGenerationEntity(tmpCorrelationID, tmpCreatedAt, tmpModelId, tmpCosplayGenerationContext));
                    }
                    return _result;
                } finally {
                    stmt.close();
                }
            default:
                // The cast assumes only a CorruptionException reaches non-zero kinds; any other
                // argument throws ClassCastException.
                return SurveyLibSelectionData.Companion.getDefault();
        }
    }
}
