/*
 * Builds a fresh BannerAdState on every invoke(), after AdBannerView's static setup has run.
 */
package com.elvalia.adlib.formats.banner;

public final class BannerDataSourceFactory implements kotlin.jvm.functions.Function0<Object> {
    @Override
    public final Object invoke() {
        // Reading the static field makes sure AdBannerView is initialised.
        int stable = AdBannerView.$stable;
        return new BannerAdState();
    }
}
