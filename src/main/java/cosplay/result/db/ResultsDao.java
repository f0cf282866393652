/*
 * Declares the operations on CosplayVideoResultEntity rows. observeAll returns a mapped flow,
 * getAll returns a list and getByCorrelationId returns a single entity, while insert, delete and
 * deleteByCorrelationId return nothing.
 */
package cosplay.result.db;

import kotlinx.coroutines.flow.Flow;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ResultsDao {

    @NotNull
    Flow<List<CosplayVideoResultEntity>> observeAll();

    @NotNull
    List<CosplayVideoResultEntity> getAll();

    CosplayVideoResultEntity getByCorrelationId(String correlationId);

    void insert(@NotNull CosplayVideoResultEntity videoResult);

    void update(@NotNull CosplayVideoResultEntity videoResultEntity);

    void deleteByCorrelationId(@NotNull String correlationId);
}
