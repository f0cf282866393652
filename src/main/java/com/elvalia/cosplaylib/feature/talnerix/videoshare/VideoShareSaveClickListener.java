/*
 * Handles the save button on the video share screen. It records an "appSave" event with a bundle
 * that gives the source as video and no item id, then an "app_convert" event. Last, it starts the
 * view model's save.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.analytics.AnalyticsTracker;

import kotlin.Unit;

public final class VideoShareSaveClickListener implements View.OnClickListener {
    public final VideoShareFragment fragment;

    public VideoShareSaveClickListener(VideoShareFragment videoShareFragment) {
        this.fragment = videoShareFragment;
    }

    @Override
    public final void onClick(View view) {
        VideoShareFragment videoShareFragment = this.fragment;
        // saveRepository is typed as ShareEventTracker, and both events below go through its
        // eventProvider.
        ShareEventTracker shareEventTracker = videoShareFragment.getViewModel().saveRepository;
        shareEventTracker.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("src", "video");
        // itemId is put explicitly as null, so the key is present in the bundle with no value.
        bundle.putString("itemId", null);
        Unit unit = Unit.INSTANCE;
        shareEventTracker.eventProvider.getClass();
        AnalyticsTracker.trackEvent(bundle, "appSave");
        videoShareFragment.getViewModel().saveRepository.eventProvider.getClass();
        AnalyticsTracker.trackEvent(null, "app_convert");
        VideoShareViewModel viewModel = videoShareFragment.getViewModel();
        viewModel.getClass();
        viewModel.onSaveClicked();
    }
}
