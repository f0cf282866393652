/*
 * Produces an object on demand through invoke(), picking between an AdBannerView.Holder and the new
 * survey's RemoteConfigDataSource based on kind.
 */
package com.elvalia.adlib.formats.banner;

import com.elvalia.surveynewlib.newsurvey.data.datasource.RemoteConfigDataSource;

// Lazy initializer; kind selects which value is created.
public final class BannerViewFactory implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public BannerViewFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Reading the static field makes sure AdBannerView is initialised.
                    int stable = AdBannerView.$stable;
                    // Builds a new holder on every call; nothing is cached.
                    return new AdBannerView.Holder();
                }
            // Every kind other than 0, including negatives such as -1 and values such as 1 or 7,
            // yields a RemoteConfigDataSource.
            default:
                return new RemoteConfigDataSource();
        }
    }
}
