/*
 * Holds one buffered event flow plus a handled flag that callers set and read themselves.
 */
package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;

public final class SharedEventFlows {

    public boolean handled;
    /**
     * Replays the latest event to each new collector and buffers two more; when full, the oldest
     * is dropped, so emitting never suspends.
     */
    @NotNull
    public final MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(1, 2, BufferOverflow.DROP_OLDEST);
    @NotNull
    public final MutableSharedFlow dirty = eventFlow;

}
