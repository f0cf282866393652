/*
 * Deferred factory that, each time invoke runs, builds a new EventBoxModule from the appContext of
 * the holder given at construction.
 */
package com.elvalia.initlib.initializers;

import com.elvalia.initlib.initializers.optional.eventbox.EventBoxModule;

import kotlin.jvm.functions.Function0;

public final class EventBoxProviderFactory implements Function0 {
    public final AppInitializerHolder holder;

    public EventBoxProviderFactory(AppInitializerHolder appInitializerHolder) {
        this.holder = appInitializerHolder;
    }

    @Override
    public final Object invoke() {
        // appContext is read at call time, not at construction, so its current value is used.
        return new EventBoxModule(this.holder.appContext);
    }
}
