/*
 * A single listener class picks one of four targets by kind, storing the target as a plain Object
 * and casting it per case. Kind 0 reports an animated carousel item as a "card" click. Kind 1
 * calls CosplayContextHelper.open with the paywall fragment's context. Kind 2 sends a pro-clicked
 * result carrying the SHARE_WATERMARK paywall source from the share fragment. Any other kind fires
 * a progress banner's pro listener. The stored object must have the type its kind expects, or the
 * cast throws ClassCastException.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter;

import android.content.Context;
import android.view.View;

import com.elvalia.cosplaylib.uimodule.banner.ProgressBanner;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState;
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragmentResultAction;

import kotlin.Unit;

import helpers.CosplayContextHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared click listener; kind selects which target the click is routed to.
public final class CarouselClickListener implements View.OnClickListener {
    public final int kind;
    public final Object view;

    /**
     * Arguments come target first and kind second.
     */
    public CarouselClickListener(Object obj, int i) {
        this.kind = i;
        this.view = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.view;
        switch (i) {
            case 0:
                CarouselWidgetAnimatedImageView animatedImageView = (CarouselWidgetAnimatedImageView) obj;
                CarouselState.CarouselItem.AnimatedMedia animatedMediaItem = animatedImageView.getItem();
                // Both the bound item and the callback are read from the view at click time; if
                // either is null, the click is dropped.
                if (animatedMediaItem != null) {
                    Function2 suspendFunction2 = animatedImageView.getItemClickListener();
                    if (suspendFunction2 != null) {
                        suspendFunction2.invoke(animatedMediaItem, "card");
                    }
                }
                return;
            case 1:
                TrickyPaywallFragment paywallFragment = (TrickyPaywallFragment) obj;
                Context it = paywallFragment.getContext();
                // getContext returns null when the fragment is not attached to a host, and the
                // click is then ignored.
                if (it != null) {
                    CosplayContextHelper.open(it);
                    return;
                }
                return;
            case 2:
                ShareFragment shareFragment = (ShareFragment) obj;
                ShareFragmentResultAction.ProClicked proClicked = new ShareFragmentResultAction.ProClicked(PaywallSource.SHARE_WATERMARK);
                shareFragment.sendFragmentResult(proClicked);
                return;
            default:
                ProgressBanner progressBanner = (ProgressBanner) obj;
                Function0<Unit> noArgCallback = progressBanner.getProListener();
                // When the banner has no pro listener set, the click does nothing.
                if (noArgCallback != null) {
                    noArgCallback.invoke();
                    return;
                }
                return;
        }
    }
}
