/*
 * Supplies the INSERT OR REPLACE statement for cosplay_generation and binds one entity's fields to
 * its four placeholders in column order.
 */
package app.cosplay.model;

import androidx.annotation.NonNull;
import androidx.room.j_2;

import app.database.SqlStatement;

import generation.CosplayGenerationContext;

public final class InsertAdapter extends j_2 {
    @Override
    @NonNull
    public final String b() {
        // Because of OR REPLACE, inserting an entity whose correlationID already exists overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `cosplay_generation` (`correlationID`,`createdAt`,`modelId`,`cosplayGenerationContext`) VALUES (?,?,?,?)";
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
        // The context is serialised only when both it and its getValue() are non-null. A context
        // whose value is null is stored as SQL NULL, so reading it back through fromJson gives a
        // null context, not the original object.
        if ((model != null ? model.getValue() : null) != null) {
            value2 = CosplayGenerationConverters.gson.j(CosplayGenerationContext.class, model);
        }
        if (value2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, (String) value2);
        }
    }
}
