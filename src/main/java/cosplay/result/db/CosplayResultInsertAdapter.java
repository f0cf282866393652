/*
 * Writes one CosplayResultEntity into the CosplayResultsAiAvatar table with an insert-or-replace
 * statement. b supplies the SQL with 21 placeholders, and a fills them from the entity and its
 * upload argument in the same column order. List and collection fields are first turned into
 * strings by the converters held on the DAO in database. Each nullable field picks one of two bind
 * calls for its index, depending on whether its value is null.
 */
package cosplay.result.db;

import androidx.annotation.NonNull;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

public final class CosplayResultInsertAdapter extends androidx.room.j_2 {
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
    @Override // androidx.room.j_2
    public final void a(@NonNull g3.d_2 sqlStatement, @NonNull Object obj) {
        CosplayResultEntity entity = (CosplayResultEntity) obj;
        // Wrapper fields are checked for null before unboxing, because unboxing a null Integer
        // would throw; a missing generationId takes the e call instead.
        if (entity.getGenerationId() == null) {
            sqlStatement.e(1);
        } else {
            sqlStatement.c(1, entity.getGenerationId().intValue());
        }
        if (entity.getCorrelation_id() == null) {
            sqlStatement.e(2);
        } else {
            sqlStatement.r(2, entity.getCorrelation_id());
        }
        if (entity.getStartTime() == null) {
            sqlStatement.e(3);
        } else {
            sqlStatement.c(3, entity.getStartTime().longValue());
        }
        // The two flags are primitive booleans and are always bound as numbers, true as 1 and
        // false as 0, so these two indexes never take the null branch.
        sqlStatement.c(4, entity.isUploaded() ? 1L : 0L);
        sqlStatement.c(5, entity.isSuccessful() ? 1L : 0L);
        // The upload argument is dereferenced with no null check, so an entity must carry one; a
        // null here throws NullPointerException before any of indexes 6 to 21 are bound.
        UploadBaseArg uploadArgument = entity.getUploadArgument();
        if (uploadArgument.getProductId() == null) {
            sqlStatement.e(6);
        } else {
            sqlStatement.r(6, uploadArgument.getProductId());
        }
        if (uploadArgument.getInvoiceToken() == null) {
            sqlStatement.e(7);
        } else {
            sqlStatement.r(7, uploadArgument.getInvoiceToken());
        }
        if (uploadArgument.getGenderType() == null) {
            sqlStatement.e(8);
        } else {
            sqlStatement.r(8, uploadArgument.getGenderType());
        }
        if (uploadArgument.getPath() == null) {
            sqlStatement.e(9);
        } else {
            sqlStatement.r(9, uploadArgument.getPath());
        }
        if (uploadArgument.getCollectionId() == null) {
            sqlStatement.e(10);
        } else {
            sqlStatement.r(10, uploadArgument.getCollectionId());
        }
        if (uploadArgument.getSkinType() == null) {
            sqlStatement.e(11);
        } else {
            sqlStatement.r(11, uploadArgument.getSkinType());
        }
        if (uploadArgument.getVersion() == null) {
            sqlStatement.e(12);
        } else {
            sqlStatement.r(12, uploadArgument.getVersion());
        }
        // Structured fields are turned into strings by the DAO's converters before binding. The
        // converter's result, not the raw list, decides the null branch, so an empty or null list
        // is stored however the converter renders it.
        String selectedPictureMultiListToJsonString = this.database.converters.selectedPictureMultiListToJsonString(uploadArgument.getImageListMulti());
        if (selectedPictureMultiListToJsonString == null) {
            sqlStatement.e(13);
        } else {
            sqlStatement.r(13, selectedPictureMultiListToJsonString);
        }
        String galbeRioSelectionListToJsonString = this.database.converters.galbeRioSelectionListToJsonString(uploadArgument.getGalbeRioSelections());
        if (galbeRioSelectionListToJsonString == null) {
            sqlStatement.e(14);
        } else {
            sqlStatement.r(14, galbeRioSelectionListToJsonString);
        }
        String galbeRioCollectionToJsonString = this.database.converters.galbeRioCollectionToJsonString(uploadArgument.getGalbeRioCollection());
        if (galbeRioCollectionToJsonString == null) {
            sqlStatement.e(15);
        } else {
            sqlStatement.r(15, galbeRioCollectionToJsonString);
        }
        String peopleListToJsonString = this.database.converters.peopleListToJsonString(uploadArgument.getPeopleList());
        if (peopleListToJsonString == null) {
            sqlStatement.e(16);
        } else {
            sqlStatement.r(16, peopleListToJsonString);
        }
        String selectedPictureListToJsonString = this.database.converters.selectedPictureListToJsonString(uploadArgument.getImageList());
        if (selectedPictureListToJsonString == null) {
            sqlStatement.e(17);
        } else {
            sqlStatement.r(17, selectedPictureListToJsonString);
        }
        if (uploadArgument.getModelId() == null) {
            sqlStatement.e(18);
        } else {
            sqlStatement.r(18, uploadArgument.getModelId());
        }
        if (uploadArgument.getUsageState() == null) {
            sqlStatement.e(19);
        } else {
            sqlStatement.r(19, uploadArgument.getUsageState());
        }
        if (uploadArgument.getFlowID() == null) {
            sqlStatement.e(20);
        } else {
            sqlStatement.r(20, uploadArgument.getFlowID());
        }
        // outputImageCount is bound as text at the last index, 21, the same way as the other text
        // fields.
        if (uploadArgument.getOutputImageCount() == null) {
            sqlStatement.e(21);
        } else {
            sqlStatement.r(21, uploadArgument.getOutputImageCount());
        }
    }

    @Override // androidx.room.j_2
    @NonNull
    public final String b() {
        // INSERT OR REPLACE means a row whose key clashes with an existing one replaces it instead
        // of failing; the 21 question marks are filled in order by a.
        return "INSERT OR REPLACE INTO `CosplayResultsAiAvatar` (`generationId`,`correlation_id`,`startTime`,`isUploaded`,`isSuccessful`,`uploadArgumentproductId`,`uploadArgumentinvoiceToken`,`uploadArgumentgenderType`,`uploadArgumentpath`,`uploadArgumentcollectionId`,`uploadArgumentskinType`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentpeopleList`,`uploadArgumentimageList`,`uploadArgumentmodelId`,`uploadArgumentusageState`,`uploadArgumentflowID`,`uploadArgumentoutputImageCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
