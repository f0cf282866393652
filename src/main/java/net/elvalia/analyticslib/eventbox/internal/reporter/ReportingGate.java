/*
 * Suspending check that answers, for one Event, a Boolean through its continuation; the Object
 * return can also carry a suspension marker.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter;

import kotlin.coroutines.Continuation;

import net.elvalia.analyticslib.eventbox.Event;

import org.jetbrains.annotations.NotNull;

public interface ReportingGate {
    Object shouldReport(@NotNull Event event, @NotNull Continuation<? super Boolean> continuation);
}
