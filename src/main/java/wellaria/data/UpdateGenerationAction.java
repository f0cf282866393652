/*
 * Wraps one entity update as a callback the DAO passes on with the database. When invoked, it
 * pairs the supplied connection with the held entity, hands both to the DAO's updateAdapter, and
 * returns Unit because an update yields no value.
 */
package wellaria.data;

import app.database.ImageAnalysisOutcome;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class UpdateGenerationAction implements Function1 {
   public final WellaRiaGenerationDaoImpl dao;
   public final WellaRiaGenerationEntity generation;

   public UpdateGenerationAction(WellaRiaGenerationDaoImpl dao, WellaRiaGenerationEntity generation) {
      this.dao = dao;
      this.generation = generation;
   }

   @Override
   public final Object invoke(Object _connection) {
      // The cast assumes the caller passes an ImageAnalysisOutcome; any other argument throws
      // ClassCastException.
      ImageAnalysisOutcome connection = ImageAnalysisOutcome.of(_connection);
      this.dao.updateAdapter.handle(connection, this.generation);
      return Unit.INSTANCE;
   }
}
