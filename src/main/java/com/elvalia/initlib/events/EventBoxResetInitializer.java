/*
 * Resets the shared EventBox as one EventInitializer step. resetEvents reads the static
 * EventBox.instance, stops with the guard when it is still null, and otherwise calls reset and
 * returns Unit without suspending. getDependencies names EventBoxLibrary as its only
 * dependency.
 */
package com.elvalia.initlib.events;

import libraries.EventBoxLibrary;
import libraries.InitLibrary;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;

import net.elvalia.analyticslib.eventbox.EventBox;
import net.elvalia.analyticslib.eventbox.EventBoxClient;
import net.elvalia.analyticslib.eventbox.EventBoxErrors;

import org.jetbrains.annotations.NotNull;

public final class EventBoxResetInitializer implements EventInitializer {
    @Override // com.elvalia.initlib.events.EventInitializer
    public final Object resetEvents(@NotNull Continuation<? super Unit> continuation) {
        EventBoxClient eventBox = EventBox.getInstance();
        // A null instance means nothing has set EventBox.instance yet, so reset must not be
        // reached.
        if (eventBox == null) {
            EventBoxErrors.throwNotInitialized();
            // If the guard ever returned instead of throwing, this still ends the branch with a
            // NullPointerException rather than falling through to reset.
            throw null;
        }
        eventBox.reset();
        return Unit.INSTANCE;
    }

    @Override // com.elvalia.initlib.events.EventInitializer
    @NotNull
    public final Set<Class<? extends InitLibrary>> getDependencies() {
        return SetsKt.setOf(EventBoxLibrary.class);
    }
}
