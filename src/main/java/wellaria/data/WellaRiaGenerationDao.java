/*
 * Declares the storage contract for mix generations, keyed by a correlation id string. Every
 * method taking a Continuation is a Kotlin suspend function, so it must be called from a coroutine
 * and hands back its result through that continuation. observeGenerations does not suspend and
 * returns a flow directly.
 */
package wellaria.data;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface WellaRiaGenerationDao {
    Object insertGeneration(@NotNull WellaRiaGenerationEntity wellaRiaGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    Object updateGeneration(@NotNull WellaRiaGenerationEntity wellaRiaGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    Object deleteGeneration(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    Object getAllGenerations(@NotNull Continuation<? super List<WellaRiaGenerationEntity>> continuation);

    @NotNull
    Flow observeGenerations();

    Object getGenerationById(String str, @NotNull Continuation<? super WellaRiaGenerationEntity> continuation);
}
