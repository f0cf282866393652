/*
 * Adapts the kotlinx coroutines FlowCollector interface for session values, taking each emitted
 * value together with its continuation.
 */
package net.elvalia.analyticslib.eventbox.internal.session;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class SessionFlowCollector<T> implements FlowCollector {
    @Override
    public final Object emit(Object value, @NotNull Continuation continuation) {
        throw null;
    }
}
