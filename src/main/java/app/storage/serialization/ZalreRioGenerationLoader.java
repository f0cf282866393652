/*
 * Callback whose behaviour depends on kind. With kind 0 it discards its String argument and
 * returns the HorizontalSquareItem UnknownStaticItemJsonData serializer, which
 * SerializersModuleHolder uses for the horizontal square item builder. Otherwise its argument must
 * be an ImageAnalysisOutcome; it selects all rows of zalrerio_generation and maps each one into
 * an ZalreRioGenerationEntity in a fresh list.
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

public final class ZalreRioGenerationLoader implements Function1 {

    /**
     * Fixed at construction: 0 selects the serializer branch and every other value selects the
     * database branch.
     */
    public final int kind;

    public ZalreRioGenerationLoader(int index) {
        this.kind = index;

    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (kind) {
                case 0:
                    String it = (String) obj;
                    return TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.UnknownStaticItemJsonData.Companion.serializer();

                default:
                    // An argument of another type throws ClassCastException before any statement
                    // is prepared. The query has no filter or ordering, so all rows come back in
                    // database order, and none at all gives an empty list.
                    SqlStatement _stmt = ImageAnalysisOutcome.of(obj).prepare("SELECT * FROM zalrerio_generation");
                    try {
                        // Looked up once per call; the loop reuses these indices for each row.
                        int _columnIndexOfPrimaryKey = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationID");
                        int _columnIndexOfColumnCreatedAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
                        int _columnIndexOfColumnContext = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zalreRioGenerationContext");
                        ArrayList _result = new ArrayList();
                        while (_stmt.step()) {
                            final String _tmpCorrelationID;
                            // A null key stays null in the entity; the row is still added.
                            if (_stmt.isNull(_columnIndexOfPrimaryKey)) {
                                _tmpCorrelationID = null;
                            } else {
                                _tmpCorrelationID = _stmt.getText(_columnIndexOfPrimaryKey);
                            }
                            final long _tmpCreatedAt;
                            // getLong is called here without an isNull check on this column.
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfColumnCreatedAt);
                            final String _tmpContext;
                            if (_stmt.isNull(_columnIndexOfColumnContext)) {
                                _tmpContext = null;
                            } else {
                                _tmpContext = _stmt.getText(_columnIndexOfColumnContext);
                            }
                            final VideoContentResponse _tmpModel;
                            ContextJsonConverter.INSTANCE.getClass();
                            // The nullable context string is converted into the model kept with
                            // the row.
                            _tmpModel = ContextJsonConverter.toGenerationContext(_tmpContext);
                            final ZalreRioGenerationEntity _item = new ZalreRioGenerationEntity(_tmpCorrelationID,_tmpCreatedAt,_tmpModel);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // Closes the statement whether the loop finishes or throws.
                        _stmt.close();
                    }

            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any exception from the statement without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the unchecked cast lets any Throwable, checked or not, escape
        // unchanged.
        throw (T) thrown;
    }

}
