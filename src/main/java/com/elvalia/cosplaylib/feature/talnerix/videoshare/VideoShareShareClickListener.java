/*
 * Handles the share button on the video share screen with the same steps as the save handler, in a
 * different order. It tracks "app_convert" first, then "appShare" with a bundle giving the source
 * as video and a null item id. Last, it starts the view model's share.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.analytics.AnalyticsTracker;

import kotlin.Unit;

public final class VideoShareShareClickListener implements View.OnClickListener {
    public final VideoShareFragment fragment;

    public VideoShareShareClickListener(VideoShareFragment videoShareFragment) {
        this.fragment = videoShareFragment;
    }

    @Override
    public final void onClick(View view) {
        VideoShareFragment videoShareFragment = this.fragment;
        videoShareFragment.getViewModel().saveRepository.eventProvider.getClass();
        AnalyticsTracker.trackEvent(null, "app_convert");
        ShareEventTracker shareEventTracker = videoShareFragment.getViewModel().saveRepository;
        shareEventTracker.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("src", "video");
        bundle.putString("itemId", null);
        Unit unit = Unit.INSTANCE;
        shareEventTracker.eventProvider.getClass();
        // The bundle goes only with "appShare"; the "app_convert" event above is tracked with no
        // parameters.
        AnalyticsTracker.trackEvent(bundle, "appShare");
        VideoShareViewModel viewModel = videoShareFragment.getViewModel();
        viewModel.getClass();
        viewModel.onShareClicked();
    }
}
