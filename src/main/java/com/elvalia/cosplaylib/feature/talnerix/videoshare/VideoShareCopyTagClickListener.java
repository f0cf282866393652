/*
 * Copies the video card's description text to the clipboard on click, after recording a
 * "tagCopied" analytics event through AnalyticsTracker.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.databinding2.VideoCardBinding;

import com.elvalia.cosplaylib.core.extensions.ContextExtensionsKt;

public final class VideoShareCopyTagClickListener implements View.OnClickListener {
    public final VideoCardBinding binding;
    public final VideoShareFragment fragment;

    public VideoShareCopyTagClickListener(VideoShareFragment videoShareFragment, VideoCardBinding videoCardBinding) {
        this.fragment = videoShareFragment;
        this.binding = videoCardBinding;
    }

    @Override
    public final void onClick(View view) {
        VideoShareFragment videoShareFragment = this.fragment;
        videoShareFragment.getViewModel().saveRepository.eventProvider.getClass();
        AnalyticsTracker.trackEvent(null, "tagCopied");
        // getContext() is null once the fragment is detached; the event is still tracked but
        // nothing is copied. The text is read at click time, so it is whatever descriptionText
        // shows then.
        Context context = videoShareFragment.getContext();
        if (context != null) {
            ContextExtensionsKt.copyToClipboard(context, this.binding.descriptionText.getText().toString());
        }
    }
}
