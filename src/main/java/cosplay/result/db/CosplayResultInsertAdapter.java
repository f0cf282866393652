/*
 * Writes one CosplayResultEntity into the CosplayResultsAiAvatar table with an insert-or-replace
 * statement. b supplies the SQL with 21 placeholders, and a fills them from the entity and its
 * upload argument in the same column order. List and collection fields are first turned into
 * strings by the converters held on the DAO in database. Each nullable field picks one of two bind
 * calls for its index, depending on whether its value is null.
 */
package cosplay.result.db;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

public final class CosplayResultInsertAdapter extends EntityInsertAdapter<CosplayResultEntity> {
    /**
     * The DAO whose converters field turns the list and collection fields into strings; the
     * adapter reads nothing else from it.
     */
    public final CosplayResultDaoImpl database;

    public CosplayResultInsertAdapter(CosplayResultDaoImpl database) {
        this.database = database;
    }

    /**
     * Binds one entity, and obj must be a CosplayResultEntity or the cast below throws
     * ClassCastException. Each index matches the column at the same position in the list returned
     * by b, so adding, removing or reordering a column means changing both together.
     */
    @Override
    public final void bind(@NonNull SQLiteStatement sqlStatement, @NonNull CosplayResultEntity obj) {
        CosplayResultEntity entity = (CosplayResultEntity) obj;
        // Wrapper fields are checked for null before unboxing, because unboxing a null Integer
        // would throw; a missing generationId takes the e call instead.
        if (entity.getGenerationId() == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindLong(1, entity.getGenerationId().intValue());
        }
        if (entity.getCorrelation_id() == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindText(2, entity.getCorrelation_id());
        }
        if (entity.getStartTime() == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindLong(3, entity.getStartTime().longValue());
        }
        // The two flags are primitive booleans and are always bound as numbers, true as 1 and
        // false as 0, so these two indexes never take the null branch.
        sqlStatement.bindLong(4, entity.isUploaded() ? 1L : 0L);
        sqlStatement.bindLong(5, entity.isSuccessful() ? 1L : 0L);
        // The upload argument is dereferenced with no null check, so an entity must carry one; a
        // null here throws NullPointerException before any of indexes 6 to 21 are bound.
        UploadBaseArg uploadArgument = entity.getUploadArgument();
        if (uploadArgument.getProductId() == null) {
            sqlStatement.bindNull(6);
        } else {
            sqlStatement.bindText(6, uploadArgument.getProductId());
        }
        if (uploadArgument.getInvoiceToken() == null) {
            sqlStatement.bindNull(7);
        } else {
            sqlStatement.bindText(7, uploadArgument.getInvoiceToken());
        }
        if (uploadArgument.getGenderType() == null) {
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindText(8, uploadArgument.getGenderType());
        }
        if (uploadArgument.getPath() == null) {
            sqlStatement.bindNull(9);
        } else {
            sqlStatement.bindText(9, uploadArgument.getPath());
        }
        if (uploadArgument.getCollectionId() == null) {
            sqlStatement.bindNull(10);
        } else {
            sqlStatement.bindText(10, uploadArgument.getCollectionId());
        }
        if (uploadArgument.getSkinType() == null) {
            sqlStatement.bindNull(11);
        } else {
            sqlStatement.bindText(11, uploadArgument.getSkinType());
        }
        if (uploadArgument.getVersion() == null) {
            sqlStatement.bindNull(12);
        } else {
            sqlStatement.bindText(12, uploadArgument.getVersion());
        }
        // Structured fields are turned into strings by the DAO's converters before binding. The
        // converter's result, not the raw list, decides the null branch, so an empty or null list
        // is stored however the converter renders it.
        String selectedPictureMultiListToJsonString = this.database.converters.selectedPictureMultiListToJsonString(uploadArgument.getImageListMulti());
        if (selectedPictureMultiListToJsonString == null) {
            sqlStatement.bindNull(13);
        } else {
            sqlStatement.bindText(13, selectedPictureMultiListToJsonString);
        }
        String galbeRioSelectionListToJsonString = this.database.converters.galbeRioSelectionListToJsonString(uploadArgument.getGalbeRioSelections());
        if (galbeRioSelectionListToJsonString == null) {
            sqlStatement.bindNull(14);
        } else {
            sqlStatement.bindText(14, galbeRioSelectionListToJsonString);
        }
        String galbeRioCollectionToJsonString = this.database.converters.galbeRioCollectionToJsonString(uploadArgument.getGalbeRioCollection());
        if (galbeRioCollectionToJsonString == null) {
            sqlStatement.bindNull(15);
        } else {
            sqlStatement.bindText(15, galbeRioCollectionToJsonString);
        }
        String peopleListToJsonString = this.database.converters.peopleListToJsonString(uploadArgument.getPeopleList());
        if (peopleListToJsonString == null) {
            sqlStatement.bindNull(16);
        } else {
            sqlStatement.bindText(16, peopleListToJsonString);
        }
        String selectedPictureListToJsonString = this.database.converters.selectedPictureListToJsonString(uploadArgument.getImageList());
        if (selectedPictureListToJsonString == null) {
            sqlStatement.bindNull(17);
        } else {
            sqlStatement.bindText(17, selectedPictureListToJsonString);
        }
        if (uploadArgument.getModelId() == null) {
            sqlStatement.bindNull(18);
        } else {
            sqlStatement.bindText(18, uploadArgument.getModelId());
        }
        if (uploadArgument.getUsageState() == null) {
            sqlStatement.bindNull(19);
        } else {
            sqlStatement.bindText(19, uploadArgument.getUsageState());
        }
        if (uploadArgument.getFlowID() == null) {
            sqlStatement.bindNull(20);
        } else {
            sqlStatement.bindText(20, uploadArgument.getFlowID());
        }
        // outputImageCount is bound as text at the last index, 21, the same way as the other text
        // fields.
        if (uploadArgument.getOutputImageCount() == null) {
            sqlStatement.bindNull(21);
        } else {
            sqlStatement.bindText(21, uploadArgument.getOutputImageCount());
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // INSERT OR REPLACE means a row whose key clashes with an existing one replaces it instead
        // of failing; the 21 question marks are filled in order by a.
        return "INSERT OR REPLACE INTO `CosplayResultsAiAvatar` (`generationId`,`correlation_id`,`startTime`,`isUploaded`,`isSuccessful`,`uploadArgumentproductId`,`uploadArgumentinvoiceToken`,`uploadArgumentgenderType`,`uploadArgumentpath`,`uploadArgumentcollectionId`,`uploadArgumentskinType`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentpeopleList`,`uploadArgumentimageList`,`uploadArgumentmodelId`,`uploadArgumentusageState`,`uploadArgumentflowID`,`uploadArgumentoutputImageCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
