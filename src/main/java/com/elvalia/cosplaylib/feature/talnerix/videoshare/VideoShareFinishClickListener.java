/*
 * Click handler shared by two screens, with kind fixing how target2 is cast. Kind 0 records a
 * "shareHome" analytics event and then finishes the fragment's host activity. Any other kind
 * passes the widget's current SingleWideCardState to the widget's item click listener. A target of
 * the wrong type for its kind fails with ClassCastException on the first click.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import android.app.Activity;
import android.view.View;

import app.analytics.AnalyticsTracker;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardState;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardWidgetView;

import kotlin.jvm.functions.Function1;

public final class VideoShareFinishClickListener implements View.OnClickListener {
    // 0: target is a VideoShareFragment, otherwise a SingleWideCardWidgetView
    public final int kind;
    public final Object target2;

    public VideoShareFinishClickListener(Object target, int kind) {
        this.kind = kind;
        this.target2 = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target2;
        switch (this.kind) {
            case 0:
                VideoShareFragment videoShareFragment = (VideoShareFragment) obj;
                // getClass() throws NullPointerException when eventProvider is null, so the event
                // is tracked only once that check passes.
                videoShareFragment.getViewModel().saveRepository.eventProvider.getClass();
                AnalyticsTracker.trackEvent(null, "shareHome");
                Activity activity = videoShareFragment.getActivity();
                // getActivity() is null once the fragment is detached; the event has already been
                // tracked and nothing is finished.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                SingleWideCardWidgetView widgetView = (SingleWideCardWidgetView) obj;
                SingleWideCardState singleWideCardState = widgetView.state;
                Function1 oneArgCallback = widgetView.itemClickListener;
                if (singleWideCardState != null && oneArgCallback != null) {
                    oneArgCallback.invoke(singleWideCardState);
                    return;
                }
                return;
        }
    }
}
