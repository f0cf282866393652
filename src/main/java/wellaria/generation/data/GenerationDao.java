/*
 * Declares suspending access to stored video generation records keyed by correlation id, plus a
 * stream of the stored list.
 */
package wellaria.generation.data;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface GenerationDao {

    /**
     * Each suspending method takes its Continuation last and returns either its result or a
     * suspension marker, which is why the return type is Object.
     */
    Object upsertGeneration(@NotNull ZalreRioGenerationEntity zalreRioGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    Object updateGeneration(@NotNull ZalreRioGenerationEntity zalreRioGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    Object getAllGenerations(@NotNull Continuation<? super List<ZalreRioGenerationEntity>> continuation);

    Object getGeneration(String correlationId, @NotNull Continuation<? super ZalreRioGenerationEntity> continuation);

    Object deleteGeneration(@NotNull String correlationId, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow observeGenerations();
}
