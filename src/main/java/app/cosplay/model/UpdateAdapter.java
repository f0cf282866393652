/*
 * Supplies the UPDATE OR ABORT statement for cosplay_generation and binds an entity to its five
 * placeholders: four SET values in column order, then the key for the WHERE clause.
 */
package app.cosplay.model;

import androidx.annotation.NonNull;
import androidx.room.h_2;

import app.database.SqlStatement;

import generation.CosplayGenerationContext;

public final class UpdateAdapter extends h_2 {
    @Override
    @NonNull
    public final String b() {
        // SET and WHERE both receive the same correlationID, so an update never moves a row to a
        // new key. An entity with no stored row changes nothing.
        return "UPDATE OR ABORT `cosplay_generation` SET `correlationID` = ?,`createdAt` = ?,`modelId` = ?,`cosplayGenerationContext` = ? WHERE `correlationID` = ?";
    }

    @Override
    public final void a(@NonNull SqlStatement statement, @NonNull Object value) {
        CosplayGenerationEntity cosplayGenerationEntity = (CosplayGenerationEntity) value;
        String str = cosplayGenerationEntity.correlationID;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, cosplayGenerationEntity.createdAt);
        String str2 = cosplayGenerationEntity.modelId;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        CosplayGenerationConverters.INSTANCE.getClass();
        CosplayGenerationContext model = cosplayGenerationEntity.cosplayGenerationContext;
        Object value2 = null;
        // As on insert, a context whose getValue() is null is written as NULL, which erases any
        // stored context text for that row.
        if ((model != null ? model.getValue() : null) != null) {
            value2 = CosplayGenerationConverters.gson.j(CosplayGenerationContext.class, model);
        }
        if (value2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, (String) value2);
        }
        // The WHERE clause matches on the entity's own correlation id
        String str3 = cosplayGenerationEntity.correlationID;
        if (str3 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str3);
        }
    }
}
