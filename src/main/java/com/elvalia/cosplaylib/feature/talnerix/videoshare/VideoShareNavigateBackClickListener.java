/*
 * Click handler shared by two screens, with kind fixing how target2 is cast. Kind 0 records a
 * "shareBack" analytics event for the VideoShareFragment and then makes a navigation call on it.
 * Any other kind hands the widget's SingleWideCardState to its item click listener, the same path
 * as VideoShareFinishClickListener.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import android.view.View;

import app.analytics.AnalyticsTracker;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardState;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardWidgetView;

import kotlin.jvm.functions.Function1;

public final class VideoShareNavigateBackClickListener implements View.OnClickListener {
    // 0: target is a VideoShareFragment, otherwise a SingleWideCardWidgetView
    public final int kind;
    public final Object target2;

    public VideoShareNavigateBackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target2 = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target2;
        switch (this.kind) {
            case 0:
                VideoShareFragment videoShareFragment = (VideoShareFragment) obj;
                videoShareFragment.getViewModel().saveRepository.eventProvider.getClass();
                AnalyticsTracker.trackEvent(null, "shareBack");
                androidx.navigation.fragment.NavHostFragment.findNavController(videoShareFragment).navigateUp();
                return;
            default:
                SingleWideCardWidgetView widgetView = (SingleWideCardWidgetView) obj;
                SingleWideCardState singleWideCardState = widgetView.state;
                Function1 oneArgCallback = widgetView.itemClickListener;
                // Both the state and the listener must be set; if either is still null the click
                // does nothing, so a click before the widget is bound is dropped.
                if (singleWideCardState != null && oneArgCallback != null) {
                    oneArgCallback.invoke(singleWideCardState);
                    return;
                }
                return;
        }
    }
}
