/*
 * Supplies the UPDATE OR ABORT statement for cosplay_generation and binds an entity to its five
 * placeholders: four SET values in column order, then the key for the WHERE clause.
 */
package app.cosplay.model;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;


import generation.CosplayGenerationContext;

public final class UpdateAdapter extends EntityDeleteOrUpdateAdapter<CosplayGenerationEntity> {
    @Override
    @NonNull
    public final String createQuery() {
        // SET and WHERE both receive the same correlationID, so an update never moves a row to a
        // new key. An entity with no stored row changes nothing.
        return "UPDATE OR ABORT `cosplay_generation` SET `correlationID` = ?,`createdAt` = ?,`modelId` = ?,`cosplayGenerationContext` = ? WHERE `correlationID` = ?";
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
        // As on insert, any present context is written as JSON; only a null context is written
        // as NULL.
        if (model != null) {
            value2 = CosplayGenerationConverters.gson.toJson(model);
        }
        if (value2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, (String) value2);
        }
        // The WHERE clause matches on the entity's own correlation id
        String str3 = cosplayGenerationEntity.correlationID;
        if (str3 == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, str3);
        }
    }
}
