/*
 * Callback that deletes the flux_generation row whose correlationID equals the stored id, working
 * through the ImageAnalysisOutcome it receives. FluxGenerationDaoImpl.deleteFluxGeneration creates
 * it.
 */
package flux.data;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DeleteFluxGenerationAction implements Function1 {
    public final String correlationId;

    public DeleteFluxGenerationAction(String str) {
        this.correlationId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SqlStatement prepareStatement = (ImageAnalysisOutcome.of(obj)).prepare("DELETE FROM flux_generation WHERE correlationID =?");
            String str = this.correlationId;
            try {
                // Parameter indexes start at 1. A null id binds NULL, and since the WHERE uses =,
                // it then matches no row.
                if (str == null) {
                    prepareStatement.bindNull(1);
                } else {
                    prepareStatement.bindString(1, str);
                }
                // One step runs the delete. An id that isn't present changes nothing and raises no
                // error.
                prepareStatement.step();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                prepareStatement.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions from the statement on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
