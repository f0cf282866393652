/*
 * Runs one paging query against the results table and turns every returned row into a
 * CosplayResultEntity. invoke receives a connection, gets a statement from it for query.a and
 * hands that statement to query.b. It then looks up each column's index by name once and steps
 * through the rows, decoding nullable columns and rebuilding the upload argument with the
 * converters reached through pagingSource. The statement is closed on both the normal and the
 * failing path, and checked exceptions leave through rethrowUnchecked.
 */
package cosplay.result.db;

import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.SQLiteConnection;

import androidx.room.util.SQLiteStatementUtil;

import androidx.room.RoomRawQuery;

import com.elvalia.cosplaylib.common.data.SelectedPicture;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one load and keeps the query it was made with and the paging source that
 * owns the DAO.
 */
public final class CosplayResultCursorReader implements kotlin.jvm.functions.Function1 {
    /**
     * The query for this load; its a is passed to the connection, and its b is called with the
     * resulting statement before any row is read.
     */
    public final RoomRawQuery roomQuery;
    /**
     * The owning paging source; only its database field, the DAO, is used, for its converters.
     */
    public final CosplayResultPagingSource pagingSource;

    public CosplayResultCursorReader(CosplayResultPagingSource pagingSource, RoomRawQuery roomQuery) {
        this.pagingSource = pagingSource;
        this.roomQuery = roomQuery;
    }

    /**
     * Called with a connection as obj; returns an ArrayList of entities, which is empty if the
     * query yields no rows.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            // Per-row values are declared once outside the loop and overwritten on every row, so
            // the branches below must assign each of them before the entity is built.
            CosplayResultDaoImpl cosplayResultDaoImpl;
            boolean uploaded;
            Integer generationId;
            Long startTime;
            boolean successful;
            String correlationId;
            String productId;
            String invoiceToken;
            String genderType;
            String path;
            String collectionId;
            String skinType;
            String version;
            String imageListMultiJson;
            String galbeRioSelectionsJson;
            String galbeRioCollectionJson;
            String peopleListJson;
            String imageListJson;
            String modelId;
            String usageState;
            String flowId;
            // The cast throws ClassCastException if obj is not a SQLiteConnection, and that error also
            // leaves through rethrowUnchecked.
            SQLiteConnection connection = (SQLiteConnection) obj;
            cosplayResultDaoImpl = this.pagingSource.database;
            RoomRawQuery query = this.roomQuery;
            SQLiteStatement statement = connection.prepare(query.getSql());
            // query.b is called with the statement before any column lookup or row step.
            query.getBindingFunction().invoke(statement);
            try {
                // Column positions are found by name once, before the loop, so the reader does not
                // depend on the order in which the query lists its columns.
                int generationIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "generationId");
                int correlationIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correlation_id");
                int startTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTime");
                int isUploadedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUploaded");
                int isSuccessfulColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSuccessful");
                int productIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentproductId");
                int invoiceTokenColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentinvoiceToken");
                int genderTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentgenderType");
                int pathColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentpath");
                int collectionIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentcollectionId");
                int skinTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentskinType");
                int versionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentversion");
                int imageListMultiColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentimageListMulti");
                int galbeRioSelectionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentfaceSwapSelections");
                int galbeRioCollectionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentfaceSwapCollection");
                int peopleListColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentpeopleList");
                int imageListColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentimageList");
                int modelIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentmodelId");
                int usageStateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentusageState");
                int flowIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentflowID");
                int outputImageCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uploadArgumentoutputImageCount");
                ArrayList arrayList = new ArrayList();
                // Each pass of the loop builds one entity, and the loop ends when d1 returns
                // false.
                while (statement.step()) {
                    // uploaded is reset to false on both branches so that a true from the previous
                    // row never carries over; it only becomes true below when isUploaded is
                    // nonzero.
                    if (statement.isNull(generationIdColumn)) {
                        uploaded = false;
                        generationId = null;
                    } else {
                        uploaded = false;
                        // The stored value is read as a long and cast to int, which keeps only its
                        // low 32 bits.
                        generationId = Integer.valueOf((int) statement.getLong(generationIdColumn));
                    }
                    if (statement.isNull(correlationIdColumn)) {
                        correlationId = null;
                    } else {
                        correlationId = statement.getText(correlationIdColumn);
                    }
                    Long startTimeValue = statement.isNull(startTimeColumn) ? null : Long.valueOf(statement.getLong(startTimeColumn));
                    // The flag columns are read without a null check, and any nonzero value counts
                    // as true: a stored 1 or 2 both give true, and 0 gives false.
                    if (((int) statement.getLong(isUploadedColumn)) != 0) {
                        uploaded = true;
                    }
                    // Both branches assign startTime from startTimeValue; only successful differs
                    // between them.
                    if (((int) statement.getLong(isSuccessfulColumn)) != 0) {
                        successful = true;
                        startTime = startTimeValue;
                    } else {
                        startTime = startTimeValue;
                        successful = false;
                    }
                    if (statement.isNull(productIdColumn)) {
                        productId = null;
                    } else {
                        productId = statement.getText(productIdColumn);
                    }
                    if (statement.isNull(invoiceTokenColumn)) {
                        invoiceToken = null;
                    } else {
                        invoiceToken = statement.getText(invoiceTokenColumn);
                    }
                    if (statement.isNull(genderTypeColumn)) {
                        genderType = null;
                    } else {
                        genderType = statement.getText(genderTypeColumn);
                    }
                    if (statement.isNull(pathColumn)) {
                        path = null;
                    } else {
                        path = statement.getText(pathColumn);
                    }
                    if (statement.isNull(collectionIdColumn)) {
                        collectionId = null;
                    } else {
                        collectionId = statement.getText(collectionIdColumn);
                    }
                    if (statement.isNull(skinTypeColumn)) {
                        skinType = null;
                    } else {
                        skinType = statement.getText(skinTypeColumn);
                    }
                    if (statement.isNull(versionColumn)) {
                        version = null;
                    } else {
                        version = statement.getText(versionColumn);
                    }
                    if (statement.isNull(imageListMultiColumn)) {
                        imageListMultiJson = null;
                    } else {
                        imageListMultiJson = statement.getText(imageListMultiColumn);
                    }
                    // The raw text, null or not, is always handed to the converter, so what a null
                    // column turns into is decided by the converter, not here.
                    List<List<SelectedPicture>> selectedPictureMultiJsonStringToList = cosplayResultDaoImpl.converters.selectedPictureMultiJsonStringToList(imageListMultiJson);
                    if (statement.isNull(galbeRioSelectionsColumn)) {
                        galbeRioSelectionsJson = null;
                    } else {
                        galbeRioSelectionsJson = statement.getText(galbeRioSelectionsColumn);
                    }
                    List<GalbeRioSelectionLocal> galbeRioSelectionJsonStringToList = cosplayResultDaoImpl.converters.galbeRioSelectionJsonStringToList(galbeRioSelectionsJson);
                    if (statement.isNull(galbeRioCollectionColumn)) {
                        galbeRioCollectionJson = null;
                    } else {
                        galbeRioCollectionJson = statement.getText(galbeRioCollectionColumn);
                    }
                    GalbeRioCollection galbeRioCollectionJsonStringToList = cosplayResultDaoImpl.converters.galbeRioCollectionJsonStringToList(galbeRioCollectionJson);
                    if (statement.isNull(peopleListColumn)) {
                        peopleListJson = null;
                    } else {
                        peopleListJson = statement.getText(peopleListColumn);
                    }
                    List<PeopleData> peopleListJsonStringToList = cosplayResultDaoImpl.converters.peopleListJsonStringToList(peopleListJson);
                    if (statement.isNull(imageListColumn)) {
                        imageListJson = null;
                    } else {
                        imageListJson = statement.getText(imageListColumn);
                    }
                    List<SelectedPicture> selectedPictureJsonStringToList = cosplayResultDaoImpl.converters.selectedPictureJsonStringToList(imageListJson);
                    if (statement.isNull(modelIdColumn)) {
                        modelId = null;
                    } else {
                        modelId = statement.getText(modelIdColumn);
                    }
                    if (statement.isNull(usageStateColumn)) {
                        usageState = null;
                    } else {
                        usageState = statement.getText(usageStateColumn);
                    }
                    if (statement.isNull(flowIdColumn)) {
                        flowId = null;
                    } else {
                        flowId = statement.getText(flowIdColumn);
                    }
                    // The entity is built with its arguments in constructor order.
                    // outputImageCount is read inline as the last upload argument and left null
                    // when its column is null.
                    arrayList.add(new CosplayResultEntity(generationId, correlationId, startTime, uploaded, successful, new UploadBaseArg(productId, invoiceToken, genderType, path, collectionId, skinType, version, selectedPictureMultiJsonStringToList, galbeRioSelectionJsonStringToList, galbeRioCollectionJsonStringToList, peopleListJsonStringToList, selectedPictureJsonStringToList, modelId, usageState, flowId, statement.isNull(outputImageCountColumn) ? null : statement.getText(outputImageCountColumn))));
                }
                // Closed before returning, so the statement is released once all rows have been
                // read.
                statement.close();
                return arrayList;
            } catch (Throwable throwable) {
                // Closed on failure too, and then the same throwable is rethrown unchanged to the
                // outer catch.
                statement.close();
                throw throwable;
            }
        } catch (Throwable undeclared) {
            // The throw keyword here only satisfies the compiler: rethrowUnchecked never returns
            // and passes the original throwable on, checked or not.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows checked exceptions from the database calls without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
