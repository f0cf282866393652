/*
 * Implements ResultsDao for the CosplayResultsVideoAiAvatar table. Each operation is handed to
 * b_2.c together with the database as a task object, and observeAll builds its flow with g_2.a.
 * The class owns the insert and update statement binders and the one Converters instance that both
 * read for JSON conversion.
 */
package cosplay.result.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import kotlinx.coroutines.flow.Flow;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters;
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase;
//W import com.elvalia.homepagetemplatelib.HomePageDispatchFunction;
//W import com.elvalia.homepagetemplatelib.HomePageWideCardFunction;
//W import com.elvalia.homepagetemplatelib.PermissionResultCallback;
import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;
import java.util.ArrayList;

import java.util.List;

public final class CosplayVideoResultDaoImpl implements ResultsDao {

    public final RoomDatabase __db;
    public final CosplayVideoResultInsertAdapter __insertAdapterOfCosplayVideoResultEntity;
    public final CosplayVideoResultUpdateAdapter __updateAdapterOfCosplayVideoResultEntity;
    /**
     * Field initialisers run before the constructor body, so converters already exists when the
     * adapters receive this, and both adapters share this single instance.
     */
    public final Converters converters = new Converters();

    public CosplayVideoResultDaoImpl(@NonNull final CosplayResultsDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCosplayVideoResultEntity = new CosplayVideoResultInsertAdapter(this);
        this.__updateAdapterOfCosplayVideoResultEntity = new CosplayVideoResultUpdateAdapter(this);
    }

    @Override
    public void deleteByCorrelationId(final String correlationId) {
//W     DBUtil.performBlocking(__db, false, true, new HomePageWideCardFunction(correlationId, 1));
        // Parked until homepage's HomePageWideCardFunction builds: its kind 1 deletes the rows of
        // the correlation id, as this lambda does meanwhile.
        DBUtil.performBlocking(__db, false, true, (kotlin.jvm.functions.Function1<Object, Object>) connection -> {
            SqlStatement statement = ImageAnalysisOutcome.of(connection).prepare("DELETE FROM CosplayResultsVideoAiAvatar WHERE correlation_id =?");
            try {
                statement.bindText(1, correlationId);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    @Override
    public void insert(final CosplayVideoResultEntity data) {
        DBUtil.performBlocking(__db, false, true, new InsertVideoResultTask(this, data));
    }


    @Override
    public void update(final CosplayVideoResultEntity data) {
        DBUtil.performBlocking(__db, false, true, new UpdateVideoResultTask(this, data));
    }


    @Override
    public List<CosplayVideoResultEntity> getAll() {
        // The cast to a raw List is unchecked, so element types are not verified here; an element
        // of the wrong type would only fail later, where it is used.
//W     return (List) DBUtil.performBlocking(__db, true, false, new PermissionResultCallback(this, 1));
        return (List) DBUtil.performBlocking(__db, true, false, readAll("ASC"));
    }

    @Override
    public CosplayVideoResultEntity getByCorrelationId(final String correlationId) {
        // The task's result is cast to the entity type, so a result of any other non-null type
        // throws ClassCastException here.
        return (CosplayVideoResultEntity) DBUtil.performBlocking(__db, true, false, new GetVideoResultByCorrelationId(this, correlationId));
    }

    @Override
    public Flow<List<CosplayVideoResultEntity>> observeAll() {
        // The table name given here must match the one in the adapters' SQL, because it is the
        // only table this flow is tied to.
//W     return (Flow) FlowUtil.createFlow(__db, false, new String[]{"CosplayResultsVideoAiAvatar"}, new HomePageDispatchFunction(this, 2));
        return (Flow) FlowUtil.createFlow(__db, false, new String[]{"CosplayResultsVideoAiAvatar"}, readAll("DESC"));
    }

    // Parked until homepage's PermissionResultCallback (kind 1, ascending) and
    // HomePageDispatchFunction (kind 2, descending) build: they read every row in generationId
    // order, as this does meanwhile, row by row through the single-row reader.
    private kotlin.jvm.functions.Function1<Object, List<CosplayVideoResultEntity>> readAll(String order) {
        return connection -> {
            List<CosplayVideoResultEntity> result = new ArrayList<>();
            SqlStatement ids = ImageAnalysisOutcome.of(connection).prepare("SELECT correlation_id FROM CosplayResultsVideoAiAvatar ORDER BY generationId " + order);
            try {
                while (ids.step()) {
                    result.add((CosplayVideoResultEntity) new GetVideoResultByCorrelationId(this, ids.isNull(0) ? null : ids.getText(0)).invoke(connection));
                }
            } finally {
                ids.close();
            }
            return result;
        };
    }
}
