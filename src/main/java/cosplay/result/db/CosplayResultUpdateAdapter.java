/*
 * Rewrites an existing CosplayResultsAiAvatar row from a CosplayResultEntity. a binds all 21
 * column values in the same order and with the same null handling as the insert adapter. It then
 * binds generationId again as the key of the WHERE clause in the SQL from b. Changing a column
 * means keeping this adapter, the insert adapter and the cursor reader in step.
 */
package cosplay.result.db;

import androidx.room.EntityDeleteOrUpdateAdapter;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

public final class CosplayResultUpdateAdapter extends EntityDeleteOrUpdateAdapter<CosplayResultEntity> {
    /**
     * Held only for its converters, which turn the list and collection fields into strings.
     */
    public final CosplayResultDaoImpl database;

    public CosplayResultUpdateAdapter(CosplayResultDaoImpl database) {
        this.database = database;
    }

    /**
     * obj must be a CosplayResultEntity. Indexes 1 to 21 match the SET list in b and index 22
     * matches the WHERE clause, so the statement takes 22 parameters in all.
     */
    @Override
    public final void bind(@NonNull SQLiteStatement sqlStatement, @NonNull CosplayResultEntity obj) {
        CosplayResultEntity entity = (CosplayResultEntity) obj;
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
        // Booleans always bind as 1 or 0, never through the null branch.
        sqlStatement.bindLong(4, entity.isUploaded() ? 1L : 0L);
        sqlStatement.bindLong(5, entity.isSuccessful() ? 1L : 0L);
        // A null upload argument throws NullPointerException here, after indexes 1 to 5 are
        // already bound.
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
        // The converters decide both the stored text and whether the null branch is taken for the
        // structured fields.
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
        if (uploadArgument.getOutputImageCount() == null) {
            sqlStatement.bindNull(21);
        } else {
            sqlStatement.bindText(21, uploadArgument.getOutputImageCount());
        }
        // generationId is bound a second time as the row key. When it is null the WHERE clause
        // compares against NULL, which is never true in SQL, so no row is updated. Example: an
        // entity with generationId 7 binds 7 at index 1 and at index 22, rewriting row 7 in place.
        if (entity.getGenerationId() == null) {
            sqlStatement.bindNull(22);
        } else {
            sqlStatement.bindLong(22, entity.getGenerationId().intValue());
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint violation, such as a clash on a unique column, abort this
        // statement instead of replacing or ignoring the conflicting row.
        return "UPDATE OR ABORT `CosplayResultsAiAvatar` SET `generationId` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`isSuccessful` = ?,`uploadArgumentproductId` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentpath` = ?,`uploadArgumentcollectionId` = ?,`uploadArgumentskinType` = ?,`uploadArgumentversion` = ?,`uploadArgumentimageListMulti` = ?,`uploadArgumentfaceSwapSelections` = ?,`uploadArgumentfaceSwapCollection` = ?,`uploadArgumentpeopleList` = ?,`uploadArgumentimageList` = ?,`uploadArgumentmodelId` = ?,`uploadArgumentusageState` = ?,`uploadArgumentflowID` = ?,`uploadArgumentoutputImageCount` = ? WHERE `generationId` = ?";
    }
}
