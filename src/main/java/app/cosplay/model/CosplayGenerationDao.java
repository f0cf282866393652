/*
 * Declares the storage operations for cosplay generation records: insert, update, a lookup and a
 * delete by correlation id, a full read, and an observable full read.
 */
package app.cosplay.model;

import androidx.room.coroutines.FlowUtil$createFlow$$inlined$map$1;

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
    FlowUtil$createFlow$$inlined$map$1 observeAll();

    Object deleteByCorrelationId(@NotNull String correlationID, @NotNull Continuation<? super Unit> continuation);
}
