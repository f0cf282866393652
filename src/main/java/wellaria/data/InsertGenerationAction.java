/*
 * Wraps one entity insert as a callback the DAO passes on with the database. When invoked, it
 * hands the supplied connection and the held entity to the DAO's insertAdapter and returns Unit,
 * since an insert yields no value.
 */
package wellaria.data;

import app.database.ImageAnalysisOutcome;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class InsertGenerationAction implements Function1 {
   public final WellaRiaGenerationDaoImpl dao;
   public final WellaRiaGenerationEntity generation;

   public InsertGenerationAction(WellaRiaGenerationDaoImpl dao, WellaRiaGenerationEntity generation) {
      this.dao = dao;
      this.generation = generation;
   }

   @Override
   public final Object invoke(Object _connection) {
      // The cast assumes the caller passes an ImageAnalysisOutcome; any other argument throws
      // ClassCastException.
      ImageAnalysisOutcome connection = ImageAnalysisOutcome.of(_connection);
      this.dao.insertAdapter.insert(connection, this.generation);
      return Unit.INSTANCE;
   }
}
