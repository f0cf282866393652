/*
 * Suspending contract that takes one Event and completes with Unit through its continuation, as
 * Kotlin compiles suspend functions.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.elvalia.analyticslib.eventbox.Event;

import org.jetbrains.annotations.NotNull;

public interface RemoteEventReporter {
    Object report(@NotNull Event event, @NotNull Continuation<? super Unit> continuation);
}
