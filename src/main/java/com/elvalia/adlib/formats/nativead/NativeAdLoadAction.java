/*
 * Binds one NativeAdPreLoader, so that invoke() passes it to preloadNext and returns that call's
 * result unchanged.
 */
package com.elvalia.adlib.formats.nativead;

public final class NativeAdLoadAction implements yn.a_2 {

    public final NativeAdPreLoader preLoader;

    public NativeAdLoadAction(NativeAdPreLoader preLoader) {
        this.preLoader = preLoader;
    }

    @Override
    public final Object invoke() {
        return NativeAdPreLoader$preloadAd$1.preloadNext(preLoader);
    }
}
