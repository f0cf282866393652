/*
 * Binds one CosplayVideoResultEntity onto an insert statement whose SQL comes from b(). Its
 * top-level fields and the flattened fields of its upload argument go into 21 positional
 * parameters. Strings and numbers are bound directly, booleans become 1 or 0, and list and
 * collection values become JSON text through the Converters owned by the DAO given to the
 * constructor. A null value binds SQL NULL rather than being skipped, so every index is always
 * bound, and the parameter numbers in a() must stay in step with the column order in b().
 */
package cosplay.result.db;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;


import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import java.util.List;

public final class CosplayVideoResultInsertAdapter extends EntityInsertAdapter<CosplayVideoResultEntity> {
    /**
     * Read only at bind time to reach its converters field; the adapter keeps no other state, so
     * one instance can bind any number of entities one after another.
     */
    public final CosplayVideoResultDaoImpl dao;

    public CosplayVideoResultInsertAdapter(CosplayVideoResultDaoImpl dao) {
        this.dao = dao;
    }

    /**
     * The untyped entity is cast straight away, so passing anything other than a
     * CosplayVideoResultEntity throws ClassCastException before any parameter is bound. Indexes
     * start at 1 and follow the column list in b() exactly, so inserting or moving a column means
     * renumbering every later bind.
     */
    @Override
    public final void bind(@NonNull SQLiteStatement statement, @NonNull CosplayVideoResultEntity entity) {
        CosplayVideoResultEntity cosplayVideoResultEntity = (CosplayVideoResultEntity) entity;
        if (cosplayVideoResultEntity.getGenerationId() == null) {
            statement.bindNull(1);
        } else {
            // The boxed id is unboxed through intValue() and widened to long for binding, so an id
            // of 42 binds as 42L.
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
        // Booleans are stored as integers, true binding 1 and false binding 0, so columns 4 and 5
        // are never NULL.
        statement.bindLong(4, (long) (cosplayVideoResultEntity.isUploaded() ? 1 : 0));
        statement.bindLong(5, (long) (cosplayVideoResultEntity.isSuccessful() ? 1 : 0));
        // The upload argument's getters are called with no null check, so the entity must carry a
        // non-null upload argument or a NullPointerException is thrown here. Its fields fill
        // columns 6 to 21, whose names carry the uploadArgument prefix.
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
        // Structured values are serialised to JSON text by the DAO's shared Converters. Whatever a
        // converter returns is stored as is, and a null return becomes NULL in column 13.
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
        // outputImageCount is bound as text, not as a number, so it is stored as the string its
        // getter returns.
        if (uploadBaseArg.getOutputImageCount() == null) {
            statement.bindNull(21);
        } else {
            statement.bindText(21, uploadBaseArg.getOutputImageCount());
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // With INSERT OR REPLACE, SQLite deletes an existing row that conflicts with the new one
        // on a primary key or unique constraint and then inserts the new row. Inserting two
        // entities with the same key therefore leaves one row holding the second entity's values.
        // The 21 placeholders map one to one onto indexes 1 to 21 in a().
        return "INSERT OR REPLACE INTO `CosplayResultsVideoAiAvatar` (`generationId`,`correlation_id`,`startTime`,`isUploaded`,`isSuccessful`,`uploadArgumentproductId`,`uploadArgumentinvoiceToken`,`uploadArgumentgenderType`,`uploadArgumentpath`,`uploadArgumentcollectionId`,`uploadArgumentskinType`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentpeopleList`,`uploadArgumentimageList`,`uploadArgumentmodelId`,`uploadArgumentusageState`,`uploadArgumentflowID`,`uploadArgumentoutputImageCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
