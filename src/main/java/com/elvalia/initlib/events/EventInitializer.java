/*
 * Contract for a step that resets events as a suspending call and names the Initializer classes it
 * depends on.
 */
package com.elvalia.initlib.events;

import initializer.Initializer;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventInitializer {
    Object resetEvents(@NotNull Continuation<? super Unit> continuation);

    @NotNull
    Set<Class<? extends Initializer>> getDependencies();
}
