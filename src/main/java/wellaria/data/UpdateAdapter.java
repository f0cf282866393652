/*
 * Holds the update statement for wellaria_generation and binds an entity to its four parameters:
 * three SET values in column order, then the id for the WHERE clause. The context is bound as text
 * produced by the shared Gson instance, or as NULL when the context or its data is null.
 */
package wellaria.data;

import androidx.room.EntityDeleteOrUpdateAdapter;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;


import model.AiMixGenerationContext;

public final class UpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
   @Override
   @NonNull
   public String createQuery() {
      // OR ABORT stops the statement on a constraint conflict; an entity whose id matches no row
      // changes nothing.
      return "UPDATE OR ABORT `wellaria_generation` SET `correlationID` = ?,`createdAt` = ?,`wellaRiaGenerationContext` = ? WHERE `correlationID` = ?";
   }

   @Override
   public void bind(@NonNull SQLiteStatement statement, @NonNull Object entity) {
      WellaRiaGenerationEntity generation = (WellaRiaGenerationEntity)entity;
      String correlationID = generation.correlationID;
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

      // The same id fills both the SET and the WHERE parameter, so an update never moves a row to
      // a different key.
      String whereCorrelationID = generation.correlationID;
      if (whereCorrelationID == null) {
         statement.bindNull(4);
      } else {
         statement.bindText(4, whereCorrelationID);
      }

   }
}
