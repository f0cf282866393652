/*
 * Looks up one stored result row by invoice token and rebuilds it as a CosplayResultEntity. invoke
 * receives a database connection, prepares a query over CosplayResultsAiAvatar, binds the token,
 * finds column positions by name, reads at most one row, turns JSON text columns into lists and
 * objects through the DAO's Converters, and nests the upload fields inside an UploadBaseArg. The
 * statement is closed whether reading succeeds or fails, and the result is null when no row
 * matches.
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

public final class FindByInvoiceTokenAction implements Function1 {
    public final CosplayResultDaoImpl dao;
    /**
     * Matched against the uploadArgumentinvoiceToken column; it may be null, which the bind step
     * handles separately.
     */
    public final String invoiceToken;

    public FindByInvoiceTokenAction(CosplayResultDaoImpl dao, String invoiceToken) {
        this.dao = dao;
        this.invoiceToken = invoiceToken;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            DatabaseConnection connection = DatabaseConnection.of(o);
            // Taken from the DAO once and reused for all five JSON text columns of the row.
            Converters converters = dao.converters;
            // The single placeholder is bound at index 1 below; SELECT * returns every column, so
            // positions are looked up by name rather than assumed.
            SqlStatement statement = connection.prepare("SELECT * FROM CosplayResultsAiAvatar WHERE uploadArgumentinvoiceToken = ?");
            String _bindToken = this.invoiceToken;
            Object _result;
            try {
                // A null token is bound as SQL NULL; because an equality test against NULL is
                // never true in SQL, no row matches and invoke returns null.
                if (_bindToken == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, _bindToken);
                }
                // Every position is computed once, before step, and reused for all reads below;
                // the name strings must stay in step with the table's column names, including the
                // uploadArgument prefix on nested fields.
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
                // Only one step is taken, so when several rows share the token only the first
                // returned row is read and the rest are ignored.
                boolean hasRow = statement.step();
                String _tmpOutputImageCount = null;
                // Stays null when step reports no row, which is what the caller receives for an
                // unknown token.
                _result = null;
                if (hasRow) {
                    Integer _tmpId;
                    // generationId is nullable; a stored long is narrowed to int, so a value such
                    // as 2147483648 would come back as -2147483648.
                    if (statement.isNull(_columnIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) statement.getLong(_columnIndexOfId);
                    }
                    String _tmpCorrelationId = statement.isNull(_columnIndexOfCorrelationId) ? null
                            : statement.getText(_columnIndexOfCorrelationId);
                    // startTime keeps the full long and is boxed, so a NULL column stays distinct
                    // from zero.
                    Long _tmpStartTime = statement.isNull(_columnIndexOfStartTime) ? null
                            : Long.valueOf(statement.getLong(_columnIndexOfStartTime));
                    // Both flags are read without a NULL check and count as true for any nonzero
                    // int: 1 or 5 give true, 0 gives false.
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
                    // Each JSON column reaches its converter as text, or as null when the column
                    // is NULL; the parsed shapes, such as a list of picture lists, come from those
                    // converters.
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
                    // outputImageCount is kept as text and stays null, from its declaration before
                    // the row check, when the column is NULL.
                    if (!statement.isNull(_columnIndexOfOutputImageCount)) {
                        _tmpOutputImageCount = statement.getText(_columnIndexOfOutputImageCount);
                        _result = _tmpOutputImageCount;
                    }
                    // Arguments follow the order UploadBaseArg takes: product id, invoice token,
                    // gender type, path, collection id, skin type, version, the five converted
                    // values, model id, usage state, flow id and output count; swapping two String
                    // arguments would still compile but store values in the wrong fields.
                    UploadBaseArg uploadArgument = new UploadBaseArg(_tmpProductId, _tmpInvoiceToken, _tmpGenderType,
                            _tmpPath, _tmpCollectionId, _tmpSkinType, _tmpVersion, _tmpImageListMulti,
                            _tmpGalbeRioSelection, _tmpGalbeRioCollection, _tmpPeopleList, _tmpImageList, _tmpModelid,
                            _tmpUsageState, _tmpFlowId, _tmpOutputImageCount);
                    // Top-level columns plus the nested upload argument form the returned entity.
                    _result = new CosplayResultEntity(_tmpId, _tmpCorrelationId, _tmpStartTime, _tmpIsUploaded,
                            _tmpIsSuccessful, uploadArgument);
                }
            } finally {
                // Closing in finally releases the statement even when a read or a converter
                // throws, before the exception reaches the outer catch.
                statement.close();
            }
            return _result;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves invoke through rethrow, so callers see the
            // original exception type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions from the statement pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
