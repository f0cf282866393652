/*
 * A banner ad slot. load() asks Google Mobile Ads for a banner of the bidding_banner ad unit, shown
 * inside this view, unless the user is premium or the ad controller has banners off; how the load
 * goes (loaded, or failed such as with no fill) becomes the slot's BannerAdState.
 */
package com.elvalia.adlib.formats.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elvalia.adlib.AdController;
import com.elvalia.adlib.AdGlobals;
import com.elvalia.adlib.AdManager;
import com.elvalia.adlib.AdResources;
import com.elvalia.adlib.model.AdBannerMode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AdBannerView extends FrameLayout {
    public static final int $stable = 0;

    /** The slot's ad view, made on the first load. */
    private final Lazy<Object> holder = LazyKt.lazy(new BannerViewFactory(0));

    private final Lazy<Object> state = LazyKt.lazy(new BannerDataSourceFactory());

    public AdBannerView(Context context) {
        super(context);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdState getState() {
        return (BannerAdState) state.getValue();
    }

    public void load() {
        BannerAdState bannerAdState = getState();
        AdController controller = AdManager.INSTANCE.getController();
        if (controller == null || controller.getBannerMode() == AdBannerMode.OFF || AdGlobals.INSTANCE.isPremiumUser(getContext())) {
            bannerAdState.getStatus().setValue(BannerAdState.Status.Disabled.INSTANCE);
            return;
        }
        Holder bannerHolder = (Holder) holder.getValue();
        if (bannerHolder.adView == null) {
            bannerHolder.adView = new AdView(getContext());
            bannerHolder.adView.setAdUnitId(getContext().getString(AdResources.bidding_banner));
            bannerHolder.adView.setAdSize(AdSize.BANNER);
            addView(bannerHolder.adView);
        }
        bannerAdState.getStatus().setValue(BannerAdState.Status.Loading.INSTANCE);
        bannerHolder.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdState.getStatus().setValue(BannerAdState.Status.Loaded.INSTANCE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerAdState.getStatus().setValue(new BannerAdState.Status.Failed(loadAdError));
            }
        });
        bannerHolder.adView.loadAd(new AdRequest.Builder().build());
    }

    /** Holds the slot's Google ad view once the first load has made it. */
    public static final class Holder {
        public AdView adView;
    }
}
