/*
 * A callback that, once it is given a database connection, writes one captured entity for the
 * DAO's upsert path.
 */
package wellaria.generation.data;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.database.ImageAnalysisOutcome;

/**
 * Writes the entity through the DAO's update adapter on the given connection.
 */
public final class UpsertGenerationAction implements Function1 {
    public final GenerationDaoImpl dao;
    public final ZalreRioGenerationEntity entity;

    public UpsertGenerationAction(GenerationDaoImpl dao, ZalreRioGenerationEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        ImageAnalysisOutcome connection = ImageAnalysisOutcome.of(obj);
        dao.updateAdapter.handle(connection, entity);
        return Unit.INSTANCE;
    }
}
