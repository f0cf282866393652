/*
 * Callback built by FluxGenerationDaoImpl.updateFluxGeneration that hands its entity and the
 * ImageAnalysisOutcome it receives to the DAO's updateAdapter, then returns Unit.
 */
package flux.data;

import app.database.ImageAnalysisOutcome;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class UpdateFluxGenerationAction implements Function1 {
    public final FluxGenerationDaoImpl dao;
    public final FluxGenerationEntity entity;

    public UpdateFluxGenerationAction(FluxGenerationDaoImpl fluxGenerationDaoImpl, FluxGenerationEntity entity) {
        this.dao = fluxGenerationDaoImpl;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an ImageAnalysisOutcome makes this cast throw.
        ImageAnalysisOutcome imageAnalysisOutcome = ImageAnalysisOutcome.of(obj);
        this.dao.updateAdapter.handle(imageAnalysisOutcome, this.entity);
        return Unit.INSTANCE;
    }
}
