/*
 * Wraps one update as a callback: invoke casts its argument to a database connection, passes it
 * with the captured entity to the DAO's update adapter and returns null, as no value goes back.
 */
package cosplay.result.db;

import app.database.DatabaseConnection;

import kotlin.jvm.functions.Function1;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

public final class UpdateResultAction implements Function1 {
    public final CosplayResultDaoImpl dao;
    public final CosplayResultEntity entity;

    public UpdateResultAction(CosplayResultDaoImpl dao, CosplayResultEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object o) {
        DatabaseConnection connection = DatabaseConnection.of(o);
        dao.__updateAdapterOfCosplayResultEntity.handle(connection, entity);
        return null;
    }
}
