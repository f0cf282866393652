/*
 * Binds one NativeAdPreLoader, so that invoke() passes it to preloadNext and returns that call's
 * result unchanged.
 */
package com.elvalia.adlib.formats.nativead;

public final class NativeAdLoadAction implements kotlin.jvm.functions.Function0<Object> {

    public final NativeAdPreLoader preLoader;

    public NativeAdLoadAction(NativeAdPreLoader preLoader) {
        this.preLoader = preLoader;
    }

    @Override
    public final Object invoke() {
        preLoader.preloadNext();
        return kotlin.Unit.INSTANCE;
    }
}
