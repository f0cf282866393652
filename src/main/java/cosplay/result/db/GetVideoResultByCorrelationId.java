/*
 * Runs one lookup of a CosplayVideoResultEntity by correlation id when invoked with a connection.
 * It prepares a SELECT on CosplayResultsVideoAiAvatar, binds the id, and gets an int per column
 * name from f_2.c. It then reads at most the first row and assembles the entity with a nested
 * UploadBaseArg. The five list and collection columns go through the DAO's Converters, and every
 * other column is read directly. The statement is closed on every exit, and the result is null
 * when no row matches.
 */
package cosplay.result.db;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import com.elvalia.cosplaylib.common.data.SelectedPicture;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Holds the DAO and the id until invoke runs, so the query uses the id given at construction.
 */
@SuppressWarnings("unchecked")
public final class GetVideoResultByCorrelationId implements Function1 {
    public final CosplayVideoResultDaoImpl dao;
    /**
     * May be null; invoke then binds SQL NULL instead of text.
     */
    public final String correlationId;

    public GetVideoResultByCorrelationId(CosplayVideoResultDaoImpl cosplayVideoResultDaoImpl, String str) {
        this.dao = cosplayVideoResultDaoImpl;
        this.correlationId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The callback passes a plain Object, so anything other than an ImageAnalysisOutcome fails
        // here with ClassCastException.
        ImageAnalysisOutcome connection = ImageAnalysisOutcome.of(obj);
        CosplayVideoResultDaoImpl cosplayVideoResultDaoImpl = this.dao;
        // Fetched once up front and used only for the five JSON-text columns below.
        Converters converters = cosplayVideoResultDaoImpl.converters;
        SqlStatement statement = connection.prepare("SELECT * FROM CosplayResultsVideoAiAvatar WHERE correlation_id =?");
        try {
            String str = this.correlationId;
            // Binding NULL gives correlation_id = NULL, which SQL never evaluates as true. A null
            // id therefore yields a null result, even when rows with a null correlation_id exist.
            if (str == null) {
                statement.bindNull(1);
            } else {
                // Index 1 is the lone ? placeholder in the query.
                statement.bindText(1, str);
            }
            // Each int below is paired with the column name given here and is passed as the column
            // argument to isNull, getLong and getText when the row is read.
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
            CosplayVideoResultEntity result = null;
            // step() is called once, so only the first row is read. For a non-null id, the unique
            // index on correlation_id allows at most one row anyway.
            if (statement.step()) {
                // Read as a long and narrowed to int; a NULL stays a null Integer rather than
                // becoming 0.
                Integer generationId = statement.isNull(generationIdColumn) ? null : (int) statement.getLong(generationIdColumn);
                String resultCorrelationId = statement.isNull(correlationIdColumn) ? null : statement.getText(correlationIdColumn);
                Long startTime = statement.isNull(startTimeColumn) ? null : statement.getLong(startTimeColumn);
                // There is no isNull check because the schema declares these two columns NOT NULL.
                // Any nonzero value reads as true: stored 1 or 2 give true, and 0 gives false.
                boolean isUploaded = (int) statement.getLong(isUploadedColumn) != 0;
                boolean isSuccessful = (int) statement.getLong(isSuccessfulColumn) != 0;
                String productId = statement.isNull(productIdColumn) ? null : statement.getText(productIdColumn);
                String invoiceToken = statement.isNull(invoiceTokenColumn) ? null : statement.getText(invoiceTokenColumn);
                String genderType = statement.isNull(genderTypeColumn) ? null : statement.getText(genderTypeColumn);
                String path = statement.isNull(pathColumn) ? null : statement.getText(pathColumn);
                String collectionId = statement.isNull(collectionIdColumn) ? null : statement.getText(collectionIdColumn);
                String skinType = statement.isNull(skinTypeColumn) ? null : statement.getText(skinTypeColumn);
                String version = statement.isNull(versionColumn) ? null : statement.getText(versionColumn);
                // Each converter receives null when the column is NULL and the stored text
                // otherwise. Whatever it returns goes into UploadBaseArg unchanged.
                List<List<SelectedPicture>> listMulti = converters.selectedPictureMultiJsonStringToList(statement.isNull(imageListMultiColumn) ? null : statement.getText(imageListMultiColumn));
                List<GalbeRioSelectionLocal> galbeRioSelections = converters.galbeRioSelectionJsonStringToList(statement.isNull(galbeRioSelectionsColumn) ? null : statement.getText(galbeRioSelectionsColumn));
                GalbeRioCollection galbeRioCollection = converters.galbeRioCollectionJsonStringToList(statement.isNull(galbeRioCollectionColumn) ? null : statement.getText(galbeRioCollectionColumn));
                List<PeopleData> peopleList = converters.peopleListJsonStringToList(statement.isNull(peopleListColumn) ? null : statement.getText(peopleListColumn));
                List<SelectedPicture> imageList = converters.selectedPictureJsonStringToList(statement.isNull(imageListColumn) ? null : statement.getText(imageListColumn));
                String modelId = statement.isNull(modelIdColumn) ? null : statement.getText(modelIdColumn);
                String usageState = statement.isNull(usageStateColumn) ? null : statement.getText(usageStateColumn);
                String flowId = statement.isNull(flowIdColumn) ? null : statement.getText(flowIdColumn);
                String outputImageCount = statement.isNull(outputImageCountColumn) ? null : statement.getText(outputImageCountColumn);
                // Arguments are positional, and many neighbours are Strings. Swapping productId
                // and invoiceToken, for example, would compile and store each value in the other's
                // slot.
                result = new CosplayVideoResultEntity(
                        generationId, resultCorrelationId, startTime,
                        isUploaded, isSuccessful, new UploadBaseArg(
                                productId,
                                invoiceToken,
                                genderType,
                                path,
                                collectionId, skinType,
                                version,
                                listMulti,
                                galbeRioSelections,
                                galbeRioCollection,
                                peopleList,
                                imageList,
                                modelId,
                                usageState,
                                flowId,
                                outputImageCount
                        )
                );
            }
            // Stays null when step() found no row.
            return result;
        } finally {
            // Runs after the return value is computed and also when a read or converter throws, so
            // the statement never outlives invoke.
            statement.close();
        }
    }
}
