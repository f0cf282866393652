/*
 * Looks up a single generation by correlation id when invoked with a connection. It binds the id
 * into a parameterised SELECT, reads at most the first returned row, parses its context column
 * with WellaRiaContextConverter, and returns the entity, or null when no row matches.
 */
package wellaria.data;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import kotlin.jvm.functions.Function1;

import model.AiMixGenerationContext;

public final class SelectGenerationByIdAction implements Function1 {
   public final String correlationId;

   public SelectGenerationByIdAction(String correlationId) {
      this.correlationId = correlationId;
   }

   @Override
   public final Object invoke(Object _connection) {
      try {
         String _sql = "SELECT * FROM wellaria_generation WHERE correlationID =?";
         SqlStatement _stmt = ImageAnalysisOutcome.of(_connection).prepare(_sql);
         String correlationId = this.correlationId;
         WellaRiaGenerationEntity _result;
         try {
            // A null id is bound as SQL NULL; since NULL = NULL is never true in SQL, the query
            // then returns no row and the method returns null.
            if (correlationId == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, correlationId);
            }

            int correlationIDIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationID");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            int wellaRiaGenerationContextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wellaRiaGenerationContext");
            // Only one step is taken, so only the first row is read; the id is the table's primary
            // key, so a match is unique.
            boolean hasRow = _stmt.step();
            _result = null;
            if (hasRow) {
               String tmpCorrelationID = _stmt.isNull(correlationIDIndex) ? null : _stmt.getText(correlationIDIndex);
               long tmpCreatedAt = _stmt.getLong(createdAtIndex);
               String tmpWellaRiaGenerationContextRaw = null;
               if (!_stmt.isNull(wellaRiaGenerationContextIndex)) {
                  tmpWellaRiaGenerationContextRaw = _stmt.getText(wellaRiaGenerationContextIndex);
               }

               // A NULL column or unparsable context text yields an entity whose context is null
               // rather than an error.
               AiMixGenerationContext tmpWellaRiaGenerationContext = WellaRiaContextConverter.parseContext(tmpWellaRiaGenerationContextRaw);
               _result = new WellaRiaGenerationEntity(tmpCorrelationID, tmpCreatedAt, tmpWellaRiaGenerationContext);
            }
         } finally {
            // The statement is closed even if binding, reading or parsing throws.
            _stmt.close();
         }

         return _result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
