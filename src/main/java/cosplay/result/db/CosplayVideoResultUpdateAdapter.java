/*
 * Binds a CosplayVideoResultEntity onto an update statement, taken from b(), that rewrites every
 * column of the row whose generationId matches. Indexes 1 to 21 receive the same values as the
 * insert adapter, in the same order and with the same null handling, and structured fields are
 * turned into JSON by the DAO's Converters. Index 22 binds generationId a second time as the WHERE
 * key, so the matching row is found and its key column is rewritten to the value it already holds.
 * Any column change has to be made in a(), in b() and in the insert adapter together, or values
 * land in the wrong columns.
 */
package cosplay.result.db;

import androidx.room.EntityDeleteOrUpdateAdapter;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;


import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import java.util.List;

public final class CosplayVideoResultUpdateAdapter extends EntityDeleteOrUpdateAdapter<CosplayVideoResultEntity> {
    /**
     * Read at bind time for its converters; the adapter keeps no state between calls, so one
     * instance serves every update.
     */
    public final CosplayVideoResultDaoImpl dao;

    public CosplayVideoResultUpdateAdapter(CosplayVideoResultDaoImpl dao) {
        this.dao = dao;
    }

    /**
     * The entity is cast unchecked, so any other type throws ClassCastException before binding
     * starts. The upload argument must also be non-null, because its getters are called directly
     * further down.
     */
    @Override
    public final void bind(@NonNull SQLiteStatement statement, @NonNull CosplayVideoResultEntity entity) {
        CosplayVideoResultEntity cosplayVideoResultEntity = (CosplayVideoResultEntity) entity;
        if (cosplayVideoResultEntity.getGenerationId() == null) {
            statement.bindNull(1);
        } else {
            // The id is unboxed through intValue() and widened to long, so an id of 7 binds as 7L,
            // the same value index 22 receives.
            statement.bindLong(1, cosplayVideoResultEntity.getGenerationId().intValue());
        }
        if (cosplayVideoResultEntity.getCorrelation_id() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, cosplayVideoResultEntity.getCorrelation_id());
        }
        if (cosplayVideoResultEntity.getStartTime() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, cosplayVideoResultEntity.getStartTime());
        }
        // true binds 1 and false binds 0, so these two columns always receive a number.
        statement.bindLong(4, (long) (cosplayVideoResultEntity.isUploaded() ? 1 : 0));
        statement.bindLong(5, (long) (cosplayVideoResultEntity.isSuccessful() ? 1 : 0));
        UploadBaseArg uploadBaseArg = cosplayVideoResultEntity.getUploadArgument();
        if (uploadBaseArg.getProductId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, uploadBaseArg.getProductId());
        }
        if (uploadBaseArg.getInvoiceToken() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, uploadBaseArg.getInvoiceToken());
        }
        if (uploadBaseArg.getGenderType() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, uploadBaseArg.getGenderType());
        }
        if (uploadBaseArg.getPath() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, uploadBaseArg.getPath());
        }
        if (uploadBaseArg.getCollectionId() == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, uploadBaseArg.getCollectionId());
        }
        if (uploadBaseArg.getSkinType() == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, uploadBaseArg.getSkinType());
        }
        if (uploadBaseArg.getVersion() == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, uploadBaseArg.getVersion());
        }
        // A null return from any converter becomes NULL in its column. A non-null return is stored
        // as the exact JSON string produced, so the read side must parse the same format.
        String imageListMultiJson = this.dao.converters.selectedPictureMultiListToJsonString(uploadBaseArg.getImageListMulti());
        if (imageListMultiJson == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, imageListMultiJson);
        }
        List<GalbeRioSelectionLocal> galbeRioSelectionsList = uploadBaseArg.getGalbeRioSelections();
        Converters converters = this.dao.converters;
        String galbeRioSelectionsJson = converters.galbeRioSelectionListToJsonString(galbeRioSelectionsList);
        if (galbeRioSelectionsJson == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, galbeRioSelectionsJson);
        }
        String galbeRioCollectionJson = this.dao.converters.galbeRioCollectionToJsonString(uploadBaseArg.getGalbeRioCollection());
        if (galbeRioCollectionJson == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, galbeRioCollectionJson);
        }
        String peopleListJson = this.dao.converters.peopleListToJsonString(uploadBaseArg.getPeopleList());
        if (peopleListJson == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, peopleListJson);
        }
        String imageListJson = this.dao.converters.selectedPictureListToJsonString(uploadBaseArg.getImageList());
        if (imageListJson == null) {
            statement.bindNull(17);
        } else {
            statement.bindText(17, imageListJson);
        }
        if (uploadBaseArg.getModelId() == null) {
            statement.bindNull(18);
        } else {
            statement.bindText(18, uploadBaseArg.getModelId());
        }
        if (uploadBaseArg.getUsageState() == null) {
            statement.bindNull(19);
        } else {
            statement.bindText(19, uploadBaseArg.getUsageState());
        }
        if (uploadBaseArg.getFlowID() == null) {
            statement.bindNull(20);
        } else {
            statement.bindText(20, uploadBaseArg.getFlowID());
        }
        if (uploadBaseArg.getOutputImageCount() == null) {
            statement.bindNull(21);
        } else {
            statement.bindText(21, uploadBaseArg.getOutputImageCount());
        }
        // WHERE clause key
        if (cosplayVideoResultEntity.getGenerationId() == null) {
            // When generationId is null, the WHERE clause compares generationId = NULL, which SQL
            // never treats as true. No row is updated and no error is raised, so the update
            // silently does nothing.
            statement.bindNull(22);
        } else {
            // This must bind the same value as index 1. For example, an entity with id 7 sets
            // generationId to 7 WHERE generationId = 7, which leaves the key unchanged and
            // overwrites every other column.
            statement.bindLong(22, cosplayVideoResultEntity.getGenerationId().intValue());
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // With UPDATE OR ABORT, SQLite stops the statement and undoes its changes if a constraint
        // is violated, instead of replacing or ignoring the conflicting row, so the update fails
        // as a whole rather than partly applying. The 22 placeholders are the 21 SET values
        // followed by the WHERE key.
        return "UPDATE OR ABORT `CosplayResultsVideoAiAvatar` SET `generationId` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`isSuccessful` = ?,`uploadArgumentproductId` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentpath` = ?,`uploadArgumentcollectionId` = ?,`uploadArgumentskinType` = ?,`uploadArgumentversion` = ?,`uploadArgumentimageListMulti` = ?,`uploadArgumentfaceSwapSelections` = ?,`uploadArgumentfaceSwapCollection` = ?,`uploadArgumentpeopleList` = ?,`uploadArgumentimageList` = ?,`uploadArgumentmodelId` = ?,`uploadArgumentusageState` = ?,`uploadArgumentflowID` = ?,`uploadArgumentoutputImageCount` = ? WHERE `generationId` = ?";
    }
}
