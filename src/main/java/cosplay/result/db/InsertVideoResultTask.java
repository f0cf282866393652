/*
 * Defers inserting one CosplayVideoResultEntity. The DAO and the entity are captured at
 * construction. invoke casts its argument to the connection, passes it with the entity to the
 * DAO's insertAdapter.c, and returns null.
 */
package cosplay.result.db;

import app.database.ImageAnalysisOutcome;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class InsertVideoResultTask implements Function1 {
    public final CosplayVideoResultDaoImpl dao;
    public final CosplayVideoResultEntity videoResult;

    public InsertVideoResultTask(CosplayVideoResultDaoImpl cosplayVideoResultDaoImpl, CosplayVideoResultEntity cosplayVideoResultEntity) {
        this.dao = cosplayVideoResultDaoImpl;
        this.videoResult = cosplayVideoResultEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        ImageAnalysisOutcome connection = ImageAnalysisOutcome.of(obj);
        this.dao.__insertAdapterOfCosplayVideoResultEntity.insert(connection, this.videoResult);
        // Null is the only result, so the caller gets nothing back from the insert.
        return null;
    }
}
