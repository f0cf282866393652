/*
 * Suspending contract that accepts one EventBox event and completes with Unit through its
 * continuation.
 */
package net.elvalia.analyticslib.eventbox.internal.tools;

import net.elvalia.analyticslib.eventbox.Event;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface AmplitudeTracker {
    Object track(@NotNull Event trackingEvent, @NotNull Continuation<? super Unit> continuation);
}
