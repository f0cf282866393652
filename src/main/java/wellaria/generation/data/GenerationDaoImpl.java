/*
 * Implements the generation DAO over a RoomDatabase. Each operation is wrapped in a small callback
 * object and handed to b_2.d together with the database and the caller's Continuation. Write
 * callbacks receive this instance or an id and use the adapters built in the constructor, while
 * reads use loader objects. observeGenerations instead builds a Flow tied to the
 * zalrerio_generation table.
 */
package wellaria.generation.data;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.ClickOrDeleteAction;


import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import serialization.ZalreRioByIdLoader;
import app.storage.serialization.ZalreRioGenerationLoader;
import app.storage.serialization.ZalreRioLoader;

public final class GenerationDaoImpl implements GenerationDao {
    public final RoomDatabase database;
    public final GenerationUpdateAdapter updateAdapter;
    public final GenerationInsertAdapter insertAdapter;

    /**
     * Both adapters are created once per DAO and reused for every call.
     */
    public GenerationDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new GenerationInsertAdapter();
        this.updateAdapter = new GenerationUpdateAdapter();
    }

    @Override
    public Object upsertGeneration(ZalreRioGenerationEntity zalreRioGenerationEntity, Continuation<? super Unit> continuation) {
        // Writes pass the flags false, true and reads pass true, false; keep that pairing when
        // adding operations.
        return DBUtil.performSuspending(database, false, true, new UpsertGenerationAction(this, zalreRioGenerationEntity), continuation);
    }

    @Override
    public Object updateGeneration(ZalreRioGenerationEntity zalreRioGenerationEntity, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            updateAdapter.handle(connection, zalreRioGenerationEntity);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object getAllGenerations(Continuation<? super List<ZalreRioGenerationEntity>> continuation) {
        return DBUtil.performSuspending(database, true, false, new ZalreRioLoader(1), continuation);
    }

    @Override
    public Object getGeneration(String correlationId, Continuation<? super ZalreRioGenerationEntity> continuation) {
        return DBUtil.performSuspending(database, true, false, new ZalreRioByIdLoader(correlationId, 1), continuation);
    }

    @Override
    public Object deleteGeneration(String correlationId, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(database, false, true, new ClickOrDeleteAction(correlationId, 1), continuation);
    }

    @Override
    public Flow observeGenerations() {
        // Room re-runs the loader when a listed table changes, so the array must name every table
        // the loader reads.
        return (Flow) FlowUtil.createFlow(database, false, new String[]{"zalrerio_generation"}, new ZalreRioGenerationLoader(1));
    }
}
