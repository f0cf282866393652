/*
 * Implements FluxGenerationDao over a RoomDatabase for the flux_generation table. Each suspending
 * method wraps its work in a small callback and hands it to b_2.d with two flags: writes pass
 * false, true and reads pass true, false. The two nested adapters hold the insert and update SQL
 * and bind an entity's fields to it, storing the context as JSON. The write callbacks reach those
 * adapters through the public insertAdapter and updateAdapter fields, so the constructor sets both
 * before any write can run.
 */
package flux.data;

import androidx.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;


import com.elvalia.homepagetemplatelib.HomePageTemplateActionHandler;


import app.content.result.ContentResponse;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class FluxGenerationDaoImpl implements FluxGenerationDao {
    public final RoomDatabase database;
    public final FluxGenerationInsertAdapter insertAdapter;
    public final FluxGenerationUpdateAdapter updateAdapter;

    public static final class FluxGenerationInsertAdapter extends EntityInsertAdapter<FluxGenerationEntity> {

        @Override
        @NonNull
        public final String createQuery() {
            // OR REPLACE means that inserting an entity whose correlationID, the primary key,
            // already exists overwrites that row instead of failing.
            String str = "INSERT OR REPLACE INTO `flux_generation` (`correlationID`,`createdAt`,`fluxGenerationContext`) VALUES (?,?,?)";
            return str;
        }

        @Override
        public final void bind(@NonNull SQLiteStatement sqlStatement, @NonNull FluxGenerationEntity fluxGenerationEntity) {
            String str = fluxGenerationEntity.correlationID;
            if (str == null) {
                sqlStatement.bindNull(1);
            } else {
                sqlStatement.bindText(1, str);
            }
            sqlStatement.bindLong(2, fluxGenerationEntity.createdAt);
            ContentResponse contentResponse = fluxGenerationEntity.fluxGenerationContext;
            // The context is stored only when both the response and its content are non-null. For
            // example, a response whose getContent() returns null is written as NULL, so it reads
            // back as a null context, not as an empty response.
            Object fluxContext = contentResponse == null ? null : contentResponse.getResultList();
            String json = null;
            if (fluxContext != null) {
                json = ContextJsonConverter.gson.toJson(contentResponse);
            }
            if (json == null) {
                sqlStatement.bindNull(3);
            } else {
                sqlStatement.bindText(3, json);
            }
        }
    }

    public static final class FluxGenerationUpdateAdapter extends EntityDeleteOrUpdateAdapter<FluxGenerationEntity> {

        @Override
        @NonNull
        public final String createQuery() {
            // OR ABORT makes a constraint failure abort the statement, such as changing
            // correlationID to an id already in use. An id with no row updates nothing.
            String str = "UPDATE OR ABORT `flux_generation` SET `correlationID` = ?,`createdAt` = ?,`fluxGenerationContext` = ? WHERE `correlationID` = ?";
            return str;
        }

        @Override
        public final void bind(@NonNull SQLiteStatement sqlStatement, @NonNull FluxGenerationEntity fluxGenerationEntity) {
            String str = fluxGenerationEntity.correlationID;
            if (str == null) {
                sqlStatement.bindNull(1);
            } else {
                sqlStatement.bindText(1, str);
            }
            sqlStatement.bindLong(2, fluxGenerationEntity.createdAt);
            ContentResponse contentResponse = fluxGenerationEntity.fluxGenerationContext;
            Object fluxContext = contentResponse == null ? null : contentResponse.getResultList();
            String json = null;
            if (fluxContext != null) {
                json = ContextJsonConverter.gson.toJson(contentResponse);
            }
            if (json == null) {
                sqlStatement.bindNull(3);
            } else {
                sqlStatement.bindText(3, json);
            }
            // The fourth placeholder is the WHERE key. It is bound from the same correlationID as
            // the first, so each row is matched and rewritten by its own id.
            str = fluxGenerationEntity.correlationID;
            if (str == null) {
                sqlStatement.bindNull(4);
            } else {
                sqlStatement.bindText(4, str);
            }
        }
    }

    public FluxGenerationDaoImpl(@NonNull RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new FluxGenerationInsertAdapter();
        this.updateAdapter = new FluxGenerationUpdateAdapter();
    }

    @Override
    public final Flow observeFluxGenerations() {
        // The table name here matches the one in every statement above, so renaming the table
        // means changing this string as well.
        return (Flow) FlowUtil.createFlow(this.database, false, new String[]{"flux_generation"}, new SelectAllFluxGenerationsAction());
    }

    @Override
    public final Object insertFluxGeneration(FluxGenerationEntity fluxGenerationEntity, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, new InsertFluxGenerationAction(this, fluxGenerationEntity), continuation);
    }

    @Override
    public final Object updateFluxGeneration(FluxGenerationEntity fluxGenerationEntity, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, new UpdateFluxGenerationAction(this, fluxGenerationEntity), continuation);
    }

    @Override
    public final Object deleteFluxGeneration(String str, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.database, false, true, new DeleteFluxGenerationAction(str), continuation);
    }

    @Override
    public final Object getAllFluxGenerations(Continuation<? super List<FluxGenerationEntity>> continuation) {
        return DBUtil.performSuspending(this.database, true, false, new SelectAllFluxGenerationsAction(), continuation);
    }

    @Override
    public final Object getFluxGeneration(String str, Continuation<? super FluxGenerationEntity> continuation) {
        // Unlike the other reads, the single-row lookup goes to a HomePageTemplateActionHandler
        // built with the id and 1, under the read flags.
        return DBUtil.performSuspending(this.database, true, false, new HomePageTemplateActionHandler(str, 1), (Continuation) continuation);
    }
}
