/*
 * Declares the storage operations for cosplay generation records: insert, update, a lookup and a
 * delete by correlation id, a full read, and an observable full read.
 */
package app.cosplay.model;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface CosplayGenerationDao {

    /**
     * Each Continuation-taking method follows the Kotlin suspend convention and returns either its
     * result or a suspension marker, which is why the return type is Object.
     */
    Object insert(@NotNull CosplayGenerationEntity generation, @NotNull Continuation<? super Unit> continuation);

    Object update(@NotNull CosplayGenerationEntity generation, @NotNull Continuation<? super Unit> continuation);

    Object getAll(@NotNull Continuation<? super List<CosplayGenerationEntity>> continuation);

    Object getByCorrelationId(String correlationID, @NotNull Continuation<? super CosplayGenerationEntity> continuation);

    @NotNull
    Flow<List<CosplayGenerationEntity>> observeAll();

    Object deleteByCorrelationId(@NotNull String correlationID, @NotNull Continuation<? super Unit> continuation);
}
