/*
 * Holds the insert statement for wellaria_generation and binds one entity's fields to its three
 * parameters in column order. The correlation id and timestamp are always bound; the context is
 * bound as text produced from it by the shared Gson instance, or as NULL.
 */
package wellaria.data;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;


import model.AiMixGenerationContext;

public final class InsertAdapter extends EntityInsertAdapter<Object> {
   @Override
   @NonNull
   public String createQuery() {
      // OR REPLACE means inserting an entity whose correlation id already exists overwrites that
      // row instead of failing.
      return "INSERT OR REPLACE INTO `wellaria_generation` (`correlationID`,`createdAt`,`wellaRiaGenerationContext`) VALUES (?,?,?)";
   }

   @Override
   public void bind(@NonNull SQLiteStatement statement, @NonNull Object entity) {
      WellaRiaGenerationEntity generation = (WellaRiaGenerationEntity)entity;
      String correlationID = generation.correlationID;
      // The table declares correlationID NOT NULL, so an entity with a null id cannot be stored
      // even though it binds here.
      if (correlationID == null) {
         statement.bindNull(1);
      } else {
         statement.bindText(1, correlationID);
      }

      statement.bindLong(2, generation.createdAt);
      AiMixGenerationContext context = generation.wellaRiaGenerationContext;
      String tmpWellaRiaGenerationContextRaw = null;
      // Any present context is stored as JSON
      if (context != null) {
         tmpWellaRiaGenerationContextRaw = WellaRiaContextConverter.gson.toJson(context);
      }

      if (tmpWellaRiaGenerationContextRaw == null) {
         statement.bindNull(3);
      } else {
         statement.bindText(3, tmpWellaRiaGenerationContextRaw);
      }

   }
}
