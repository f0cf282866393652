/*
 * Binds one generation entity to the three placeholders of an INSERT OR REPLACE, so saving a row
 * whose correlation id already exists overwrites that row.
 */
package wellaria.generation.data;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;

import app.content2.VideoContentResponse;


public final class GenerationInsertAdapter extends EntityInsertAdapter<ZalreRioGenerationEntity> {
    @Override
    public final void bind(@NonNull SQLiteStatement sqlStatement, @NonNull ZalreRioGenerationEntity obj) {
        ZalreRioGenerationEntity zalreRioGenerationEntity = (ZalreRioGenerationEntity) obj;
        String correlationId = zalreRioGenerationEntity.correlationID;
        // Placeholders are 1-based and follow the column order in b(); a null id is bound as NULL.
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
        // A null context, or one whose getContent() is null, leaves the column NULL; otherwise the
        // text from ContextJsonConverter.gson.j is stored.
        if (json == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindText(3, json);
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `zalrerio_generation` (`correlationID`,`createdAt`,`zalreRioGenerationContext`) VALUES (?,?,?)";
    }
}
