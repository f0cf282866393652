/*
 * Reads every row of wellaria_generation into a list of entities when invoked with a connection. It
 * prepares one statement, steps through all rows, rebuilds each entity with the context column
 * parsed by WellaRiaContextConverter, and closes the statement before returning.
 */
package wellaria.data;

import androidx.room.util.SQLiteStatementUtil;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import model.AiMixGenerationContext;

public final class SelectAllGenerationsAction implements Function1 {
   @Override
   public final Object invoke(Object _connection) {
      try {
         String _sql = "SELECT * FROM wellaria_generation";
         SqlStatement _stmt = ImageAnalysisOutcome.of(_connection).prepare(_sql);
         ArrayList<WellaRiaGenerationEntity> _result;
         try {
            // The three values come back as column positions and are reused for every row, so each
            // name is resolved only once per query.
            int correlationIDIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationID");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            int wellaRiaGenerationContextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wellaRiaGenerationContext");
            _result = new ArrayList<>();

            // An empty table never enters the loop, so the result is an empty list rather than
            // null.
            while (_stmt.step()) {
               String tmpCorrelationID = _stmt.isNull(correlationIDIndex) ? null : _stmt.getText(correlationIDIndex);
               long tmpCreatedAt = _stmt.getLong(createdAtIndex);
               String tmpWellaRiaGenerationContextRaw = null;
               if (!_stmt.isNull(wellaRiaGenerationContextIndex)) {
                  tmpWellaRiaGenerationContextRaw = _stmt.getText(wellaRiaGenerationContextIndex);
               }

               // A NULL column and a column holding unparsable text both end up as a null context,
               // so one bad row does not fail the whole query.
               AiMixGenerationContext tmpWellaRiaGenerationContext = WellaRiaContextConverter.parseContext(tmpWellaRiaGenerationContextRaw);
               _result.add(new WellaRiaGenerationEntity(tmpCorrelationID, tmpCreatedAt, tmpWellaRiaGenerationContext));
            }
         } finally {
            // Closing in finally releases the statement even when reading or building a row
            // throws.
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
