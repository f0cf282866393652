/*
 * A callback that, once it is given a database connection, writes one captured entity for the
 * DAO's upsert path.
 */
package wellaria.generation.data;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.database.ImageAnalysisOutcome;

/**
 * Writes the entity through the DAO's insert adapter (INSERT OR REPLACE) on the given connection,
 * so a new generation gets its row and a known one is replaced.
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
        dao.insertAdapter.insert(connection, entity);
        return Unit.INSTANCE;
    }
}
