/*
 * Implements the DAO by wrapping each operation in a callback object and passing it to b_2.d
 * together with the database and the caller's continuation. Reads pass true then false as the two
 * flags and writes pass false then true, so a new method should copy the pairing of its kind.
 * observeAll instead hands g_2.a the table name cosplay_generation and a GetAllGenerationsQuery.
 */
package app.cosplay.model;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class CosplayGenerationDaoImpl implements CosplayGenerationDao {

    public final RoomDatabase __db;
    /**
     * Both adapters are created once per DAO and have no fields of their own, so one instance
     * serves every call.
     */
    public final InsertAdapter insertAdapter;
    public final UpdateAdapter updateAdapter;

    public CosplayGenerationDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new InsertAdapter();
        this.updateAdapter = new UpdateAdapter();
    }

    @Override
    public Object insert(final CosplayGenerationEntity generation, final Continuation<? super Unit> continuation) {
        AiTemplateResultCallback function1 = new AiTemplateResultCallback(0, this, generation);
        return DBUtil.performSuspending(this.__db, false, true, (kotlin.jvm.functions.Function1) function1, continuation);
    }

    @Override
    public Object update(final CosplayGenerationEntity generation, final Continuation<? super Unit> continuation) {
        QuadeVoResultCallback function1 = new QuadeVoResultCallback(0, this, generation);
        return DBUtil.performSuspending(this.__db, false, true, (kotlin.jvm.functions.Function1) function1, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<CosplayGenerationEntity>> continuation) {
        // Kind 0 selects the full read; any other kind would cast the connection to a corruption
        // exception.
        GetAllGenerationsFunction function1 = new GetAllGenerationsFunction(0);
        return DBUtil.performSuspending(this.__db, true, false, function1, continuation);
    }

    @Override
    public Object getByCorrelationId(final String correlationID, final Continuation<? super CosplayGenerationEntity> continuation) {
        // Kind 0 selects the correlation-id lookup; another number would run a different table's
        // query.
        GenerationQuery function1 = new GenerationQuery(correlationID, 0);
        return DBUtil.performSuspending(this.__db, true, false, function1, continuation);
    }

    @Override
    public Object deleteByCorrelationId(final String correlationID, final Continuation<? super Unit> continuation) {
        DeleteGenerationQuery function1 = new DeleteGenerationQuery(correlationID);
        return DBUtil.performSuspending(this.__db, false, true, function1, continuation);
    }

    @Override
    public Flow<List<CosplayGenerationEntity>> observeAll() {
        return (Flow) FlowUtil.createFlow(this.__db, false, new String[] {"cosplay_generation"}, new GetAllGenerationsQuery());
    }
}
