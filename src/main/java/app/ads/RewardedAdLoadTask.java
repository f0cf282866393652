/*
 * Defers a rewarded ad load until run: it keeps a context, ad unit id and request, then calls
 * RewardedAd.load with them.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdLoadTask implements Runnable
{
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final RewardedAdManager holder;

    public RewardedAdLoadTask(final Context context, final String adUnitId, final AdRequest adRequest,
            final RewardedAdManager holder)
    {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.holder = holder;
    }

    @Override
    public void run()
    {
        // The manager's loadCallback is read when run executes, not at construction, so whatever
        // it holds then receives the load outcome.
        RewardedAd.load(context, adUnitId, adRequest, holder.loadCallback);
    }
}
