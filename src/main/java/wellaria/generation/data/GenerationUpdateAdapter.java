/*
 * Binds one generation entity to an UPDATE that rewrites the row with the same correlation id. It
 * fills the same three columns as the insert adapter, then binds the key for the WHERE clause.
 */
package wellaria.generation.data;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;

import app.content2.VideoContentResponse;


public final class GenerationUpdateAdapter extends EntityDeleteOrUpdateAdapter<ZalreRioGenerationEntity> {
    @Override
    public final void bind(@NonNull SQLiteStatement sqlStatement, @NonNull ZalreRioGenerationEntity obj) {
        ZalreRioGenerationEntity zalreRioGenerationEntity = (ZalreRioGenerationEntity) obj;
        String correlationId = zalreRioGenerationEntity.correlationID;
        if (correlationId == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindText(1, correlationId);
        }
        sqlStatement.bindLong(2, zalreRioGenerationEntity.createdAt);
        VideoContentResponse context = zalreRioGenerationEntity.generationContext;
        String json = null;
        // The context is only stored when it carries content.
        if ((context != null ? context.getContent() : null) != null) {
            json = ContextJsonConverter.gson.toJson(context);
        }
        if (json == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindText(3, json);
        }
        // Placeholder 4 is the WHERE key, read again from the same field, so the row is matched
        // and rewritten with its own id. When no row has that id, nothing changes.
        String whereCorrelationId = zalreRioGenerationEntity.correlationID;
        if (whereCorrelationId == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindText(4, whereCorrelationId);
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes SQLite stop and undo this statement on a constraint violation.
        return "UPDATE OR ABORT `zalrerio_generation` SET `correlationID` = ?,`createdAt` = ?,`zalreRioGenerationContext` = ? WHERE `correlationID` = ?";
    }
}
