/*
 * Toggles video playback through the VideoShareFragment view model on every click, the same as
 * VideoShareRateClickListener with kind 0.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import android.view.View;

public final class VideoShareDismissClickListener implements View.OnClickListener {
    public final VideoShareFragment fragment;

    public VideoShareDismissClickListener(VideoShareFragment videoShareFragment) {
        this.fragment = videoShareFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getViewModel().togglePlayback();
    }
}
