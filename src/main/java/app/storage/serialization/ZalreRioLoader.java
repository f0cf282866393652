/*
 * Callback with two behaviours chosen by kind. With kind 0 it ignores its String argument and
 * returns the BoxedToolsUnknownItemJsonData serializer, which SerializersModuleHolder registers
 * through the boxed tools item builder. With any other kind it treats the argument as an
 * ImageAnalysisOutcome, reads every row of zalrerio_generation and returns them as a new list of
 * ZalreRioGenerationEntity.
 */
package app.storage.serialization;

import java.util.ArrayList;

import wellaria.generation.data.ZalreRioGenerationEntity;
import wellaria.generation.data.ContextJsonConverter;
import app.content2.VideoContentResponse;
import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;
import template.json.TemplateJsonDataModel;

import kotlin.jvm.functions.Function1;

public final class ZalreRioLoader implements Function1 {

    public final int kind;

    public ZalreRioLoader(int index) {
        this.kind = index;

    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (kind) {
                case 0:
                    // Only the cast uses the argument; a non-String throws ClassCastException.
                    String it = (String) obj;
                    return TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.BoxedToolsUnknownItemJsonData.Companion.serializer();

                default:
                    // There is no WHERE or ORDER BY, so every row is returned in whatever order
                    // the database gives; an empty table gives an empty list.
                    SqlStatement _stmt = ImageAnalysisOutcome.of(obj).prepare("SELECT * FROM zalrerio_generation");
                    try {
                        // Column indices are looked up once before the loop and reused for every
                        // row.
                        int _columnIndexOfPrimaryKey = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationID");
                        int _columnIndexOfColumnCreatedAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
                        int _columnIndexOfColumnContext = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zalreRioGenerationContext");
                        ArrayList _result = new ArrayList();
                        while (_stmt.step()) {
                            final String _tmpCorrelationID;
                            // A null correlationID is kept as null in the entity rather than the
                            // row being skipped.
                            if (_stmt.isNull(_columnIndexOfPrimaryKey)) {
                                _tmpCorrelationID = null;
                            } else {
                                _tmpCorrelationID = _stmt.getText(_columnIndexOfPrimaryKey);
                            }
                            final long _tmpCreatedAt;
                            // createdAt is read without a null check, unlike the two text columns.
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfColumnCreatedAt);
                            final String _tmpContext;
                            if (_stmt.isNull(_columnIndexOfColumnContext)) {
                                _tmpContext = null;
                            } else {
                                _tmpContext = _stmt.getText(_columnIndexOfColumnContext);
                            }
                            final VideoContentResponse _tmpModel;
                            ContextJsonConverter.INSTANCE.getClass();
                            // Each row's context text, null when the column is null, is parsed
                            // into the model stored in the entity.
                            _tmpModel = ContextJsonConverter.toGenerationContext(_tmpContext);
                            final ZalreRioGenerationEntity _item = new ZalreRioGenerationEntity(_tmpCorrelationID,_tmpCreatedAt,_tmpModel);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // Runs on every exit, including a throw from step or parsing, so the
                        // statement is closed either way.
                        _stmt.close();
                    }

            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any exception from the statement without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is never checked and checked exceptions leave invoke unchanged
        // without a throws clause.
        throw (T) thrown;
    }

}
