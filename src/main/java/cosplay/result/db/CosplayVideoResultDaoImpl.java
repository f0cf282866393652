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
import com.elvalia.homepagetemplatelib.HomePageDispatchFunction;
import com.elvalia.homepagetemplatelib.HomePageWideCardFunction;
import com.elvalia.homepagetemplatelib.PermissionResultCallback;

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
        DBUtil.performBlocking(__db, false, true, new HomePageWideCardFunction(correlationId, 1));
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
        return (List) DBUtil.performBlocking(__db, true, false, new PermissionResultCallback(this, 1));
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
        return (Flow) FlowUtil.createFlow(__db, false, new String[]{"CosplayResultsVideoAiAvatar"}, new HomePageDispatchFunction(this, 2));
    }
}
