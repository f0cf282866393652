/*
 * Multi-purpose callback whose classId decides both how source is cast and what invoke does. Id 0
 * builds a RewardedAdManager from an AdControllerImpl. Id 1 makes a FaceLibFragment show the
 * paywall for the Process case and returns Unit. Any other id builds a ShareContext from a
 * Context.
 */
package com.elvalia.adlib;

import android.content.Context;

import com.elvalia.facelib.ui.FaceLibFragment;
import com.elvalia.facelib.ui.FaceLibFragmentResultAction;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareContext;

import kotlin.Unit;

import app.ads.RewardedAdManager;

import kotlin.jvm.functions.Function0;

public final class AdDispatchFactory implements Function0 {
    public final int classId;
    public final Object source;

    /**
     * source must match the type expected for classId, or invoke fails with ClassCastException.
     */
    public AdDispatchFactory(Object obj, int i10) {
        this.classId = i10;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                AdControllerImpl adControllerImpl = (AdControllerImpl) this.source;
                return new RewardedAdManager(adControllerImpl.application, adControllerImpl.config);
            case 1:
                ((FaceLibFragment) this.source).sendFragmentResult(new FaceLibFragmentResultAction.ShowPaywall(new FaceLibFragmentResultAction.ShowPaywall.PaywallData.Process()));
                return Unit.INSTANCE;
            default:
                return new ShareContext((Context) this.source);
        }
    }
}
