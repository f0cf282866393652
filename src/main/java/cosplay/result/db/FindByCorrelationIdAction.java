/*
 * Looks up one stored result row by correlation id and rebuilds it as a CosplayResultEntity.
 * invoke receives a database connection, prepares a query over CosplayResultsAiAvatar filtered on
 * correlation_id, binds the id, finds column positions by name, reads at most one row, decodes
 * JSON text columns through the DAO's Converters, and wraps the upload fields in an UploadBaseArg.
 * The statement is always closed in finally, and a missing row yields null.
 */
package cosplay.result.db;

import androidx.room.util.SQLiteStatementUtil;

import app.database.DatabaseConnection;
import app.database.SqlStatement;

import kotlin.jvm.functions.Function1;

import com.elvalia.cosplaylib.common.data.SelectedPicture;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

import java.util.List;

public final class FindByCorrelationIdAction implements Function1 {
    public final CosplayResultDaoImpl dao;
    /**
     * Matched against the correlation_id column; a null value is bound as SQL NULL rather than
     * text.
     */
    public final String correlationId;

    public FindByCorrelationIdAction(CosplayResultDaoImpl dao, String correlationId) {
        this.dao = dao;
        this.correlationId = correlationId;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            DatabaseConnection connection = DatabaseConnection.of(o);
            // Fetched from the DAO once and used for all five JSON text columns of the row.
            Converters converters = dao.converters;
            // One placeholder, bound at index 1; since SELECT * returns every column, reads go
            // through positions found by name below instead of fixed indexes.
            SqlStatement statement = connection.prepare("SELECT * FROM CosplayResultsAiAvatar WHERE correlation_id =?");
            String _bindToken = this.correlationId;
            Object _result;
            try {
                // With a null id the query compares correlation_id to NULL, which SQL never treats
                // as true, so no row is returned and the result stays null.
                if (_bindToken == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, _bindToken);
                }
                // Positions are computed before step and reused for each read; the name strings
                // must match the table's columns, such as uploadArgumentflowID with its exact
                // capitals.
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "generationId");
                int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correlation_id");
                int _columnIndexOfStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTime");
                int _columnIndexOfIsUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUploaded");
                int _columnIndexOfIsSuccessful = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSuccessful");
                int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentproductId");
                int _columnIndexOfInvoiceToken = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentinvoiceToken");
                int _columnIndexOfGenderType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentgenderType");
                int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentpath");
                int _columnIndexOfCollectionId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentcollectionId");
                int _columnIndexOfSkinType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentskinType");
                int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentversion");
                int _columnIndexOfImageListMulti = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentimageListMulti");
                int _columnIndexOfGalbeRioSelection = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentfaceSwapSelections");
                int _columnIndexOfGalbeRioCollection = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentfaceSwapCollection");
                int _columnIndexOfPeopleList = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentpeopleList");
                int _columnIndexOfImageList = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentimageList");
                int _columnIndexOfModelid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentmodelId");
                int _columnIndexOfUsageState = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentusageState");
                int _columnIndexOfFlowId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentflowID");
                int _columnIndexOfOutputImageCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentoutputImageCount");
                // A single step reads only the first matching row; any further rows with the same
                // correlation id are never visited.
                boolean hasRow = statement.step();
                String _tmpOutputImageCount = null;
                // Remains null when step finds no row, giving callers null for an unknown id.
                _result = null;
                if (hasRow) {
                    Integer _tmpId;
                    // A NULL generationId gives a null Integer; otherwise the long is narrowed to
                    // int, so 4294967297 would read back as 1.
                    if (statement.isNull(_columnIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) statement.getLong(_columnIndexOfId);
                    }
                    String _tmpCorrelationId = statement.isNull(_columnIndexOfCorrelationId) ? null
                            : statement.getText(_columnIndexOfCorrelationId);
                    // startTime is boxed as a full long, keeping NULL separate from a stored zero.
                    Long _tmpStartTime = statement.isNull(_columnIndexOfStartTime) ? null
                            : Long.valueOf(statement.getLong(_columnIndexOfStartTime));
                    // The flags skip the NULL check and map any nonzero int to true, so a stored 1
                    // or 3 reads true and 0 reads false.
                    boolean _tmpIsUploaded = (int) statement.getLong(_columnIndexOfIsUploaded) != 0;
                    boolean _tmpIsSuccessful = (int) statement.getLong(_columnIndexOfIsSuccessful) != 0;
                    String _tmpProductId = statement.isNull(_columnIndexOfProductId) ? null
                            : statement.getText(_columnIndexOfProductId);
                    String _tmpInvoiceToken = statement.isNull(_columnIndexOfInvoiceToken) ? null
                            : statement.getText(_columnIndexOfInvoiceToken);
                    String _tmpGenderType = statement.isNull(_columnIndexOfGenderType) ? null
                            : statement.getText(_columnIndexOfGenderType);
                    String _tmpPath = statement.isNull(_columnIndexOfPath) ? null
                            : statement.getText(_columnIndexOfPath);
                    String _tmpCollectionId = statement.isNull(_columnIndexOfCollectionId) ? null
                            : statement.getText(_columnIndexOfCollectionId);
                    String _tmpSkinType = statement.isNull(_columnIndexOfSkinType) ? null
                            : statement.getText(_columnIndexOfSkinType);
                    String _tmpVersion = statement.isNull(_columnIndexOfVersion) ? null
                            : statement.getText(_columnIndexOfVersion);
                    // Each JSON column goes to its converter as text, or as null for a NULL
                    // column; the resulting types, such as List of GalbeRioSelectionLocal, come
                    // from Converters.
                    List<List<SelectedPicture>> _tmpImageListMulti = converters.selectedPictureMultiJsonStringToList(
                            statement.isNull(_columnIndexOfImageListMulti) ? null
                                    : statement.getText(_columnIndexOfImageListMulti));
                    List<GalbeRioSelectionLocal> _tmpGalbeRioSelection = converters.galbeRioSelectionJsonStringToList(
                            statement.isNull(_columnIndexOfGalbeRioSelection) ? null
                                    : statement.getText(_columnIndexOfGalbeRioSelection));
                    GalbeRioCollection _tmpGalbeRioCollection = converters.galbeRioCollectionJsonStringToList(
                            statement.isNull(_columnIndexOfGalbeRioCollection) ? null
                                    : statement.getText(_columnIndexOfGalbeRioCollection));
                    List<PeopleData> _tmpPeopleList = converters.peopleListJsonStringToList(
                            statement.isNull(_columnIndexOfPeopleList) ? null
                                    : statement.getText(_columnIndexOfPeopleList));
                    List<SelectedPicture> _tmpImageList = converters.selectedPictureJsonStringToList(
                            statement.isNull(_columnIndexOfImageList) ? null
                                    : statement.getText(_columnIndexOfImageList));
                    String _tmpModelid;
                    if (statement.isNull(_columnIndexOfModelid)) {
                        _tmpModelid = null;
                    } else {
                        _tmpModelid = statement.getText(_columnIndexOfModelid);
                    }
                    String _tmpUsageState;
                    if (statement.isNull(_columnIndexOfUsageState)) {
                        _tmpUsageState = null;
                    } else {
                        _tmpUsageState = statement.getText(_columnIndexOfUsageState);
                    }
                    String _tmpFlowId;
                    if (statement.isNull(_columnIndexOfFlowId)) {
                        _tmpFlowId = null;
                    } else {
                        _tmpFlowId = statement.getText(_columnIndexOfFlowId);
                    }
                    // outputImageCount stays text and keeps the null it was declared with when the
                    // column is NULL.
                    if (!statement.isNull(_columnIndexOfOutputImageCount)) {
                        _tmpOutputImageCount = statement.getText(_columnIndexOfOutputImageCount);
                        _result = _tmpOutputImageCount;
                    }
                    // Positional arguments must keep UploadBaseArg's order: product id, invoice
                    // token, gender type, path, collection id, skin type, version, five converted
                    // values, model id, usage state, flow id, output count; many are Strings, so a
                    // swap compiles yet misplaces data.
                    UploadBaseArg uploadArgument = new UploadBaseArg(_tmpProductId, _tmpInvoiceToken, _tmpGenderType,
                            _tmpPath, _tmpCollectionId, _tmpSkinType, _tmpVersion, _tmpImageListMulti,
                            _tmpGalbeRioSelection, _tmpGalbeRioCollection, _tmpPeopleList, _tmpImageList, _tmpModelid,
                            _tmpUsageState, _tmpFlowId, _tmpOutputImageCount);
                    // The entity combines id, correlation id, start time, both flags and the
                    // nested upload argument.
                    _result = new CosplayResultEntity(_tmpId, _tmpCorrelationId, _tmpStartTime, _tmpIsUploaded,
                            _tmpIsSuccessful, uploadArgument);
                }
            } finally {
                // The finally block closes the statement even when reading or decoding throws,
                // before the outer catch sees the error.
                statement.close();
            }
            return _result;
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave unchanged, so callers catch the
            // original type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions from the statement pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
