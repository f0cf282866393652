/*
 * Same shape as InsertVideoResultTask but routed through the DAO's updateAdapter. When invoke
 * runs, the entity captured at construction is passed with the connection to updateAdapter.c, and
 * null is returned.
 */
package cosplay.result.db;

import app.database.ImageAnalysisOutcome;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class UpdateVideoResultTask implements Function1 {
    public final CosplayVideoResultDaoImpl dao;
    public final CosplayVideoResultEntity videoResult;

    public UpdateVideoResultTask(CosplayVideoResultDaoImpl cosplayVideoResultDaoImpl, CosplayVideoResultEntity cosplayVideoResultEntity) {
        this.dao = cosplayVideoResultDaoImpl;
        this.videoResult = cosplayVideoResultEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a connection fails this cast before the adapter is reached.
        ImageAnalysisOutcome connection = ImageAnalysisOutcome.of(obj);
        this.dao.__updateAdapterOfCosplayVideoResultEntity.handle(connection, this.videoResult);
        return null;
    }
}
