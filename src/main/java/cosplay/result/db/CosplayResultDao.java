/*
 * Declares data access for stored CosplayResultEntity rows: insert, update, delete by token, full
 * listing, lookups by invoice token or correlation id, an observable stream of all rows and a
 * paging source.
 */
package cosplay.result.db;

import kotlinx.coroutines.flow.Flow;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CosplayResultDao {
    void deleteByToken(@NotNull String token);

    @NotNull
    List<CosplayResultEntity> getAll();

    CosplayResultEntity findByInvoiceToken(String invoiceToken);

    @NotNull
    Flow<List<CosplayResultEntity>> observeAll();

    void insert(@NotNull CosplayResultEntity entity);

    CosplayResultEntity findByCorrelationId(String correlationId);

    @NotNull
    CosplayResultPagingSource getResultsPagingSource();

    void update(@NotNull CosplayResultEntity entity);
}
