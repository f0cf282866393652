/*
 * Supplies the INSERT OR REPLACE statement for cosplay_generation and binds one entity's fields to
 * its four placeholders in column order.
 */
package app.cosplay.model;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;


import generation.CosplayGenerationContext;

public final class InsertAdapter extends EntityInsertAdapter<CosplayGenerationEntity> {
    @Override
    @NonNull
    public final String createQuery() {
        // Because of OR REPLACE, inserting an entity whose correlationID already exists overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `cosplay_generation` (`correlationID`,`createdAt`,`modelId`,`cosplayGenerationContext`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SQLiteStatement statement, @NonNull CosplayGenerationEntity value) {
        CosplayGenerationEntity cosplayGenerationEntity = (CosplayGenerationEntity) value;
        String str = cosplayGenerationEntity.correlationID;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, str);
        }
        statement.bindLong(2, cosplayGenerationEntity.createdAt);
        String str2 = cosplayGenerationEntity.modelId;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, str2);
        }
        CosplayGenerationConverters.INSTANCE.getClass();
        CosplayGenerationContext model = cosplayGenerationEntity.cosplayGenerationContext;
        Object value2 = null;
        // Any present context is serialised; a null context is stored as SQL NULL, so reading it
        // back through fromJson gives a null context.
        if (model != null) {
            value2 = CosplayGenerationConverters.gson.toJson(model);
        }
        if (value2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, (String) value2);
        }
    }
}
