/*
 * Suspending contract that accepts one TrackingEvent and completes with Unit through its
 * continuation.
 */
package net.elvalia.analyticslib.eventbox.internal.tools;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface AmplitudeTracker {
    Object track(@NotNull TrackingEvent trackingEvent, @NotNull Continuation<? super Unit> continuation);
}
