/*
 * Shared click listener whose behaviour is chosen by type: 0 passes back handling to
 * UploadFragment, 1 forwards an animated image widget's item to its click callback, and any other
 * value presses back on a survey fragment's activity. The target object must be of the class that
 * its type expects.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function1;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetAnimatedImageView;
import com.elvalia.surveylib.ui.SingleSelectFragment;

public final class UploadClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * Arguments come as target then type. For example, an UploadFragment paired with 0 makes each
     * click call handleBack, while a mismatched pair throws ClassCastException when the view is
     * clicked.
     */
    public UploadClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((UploadFragment) this.target).handleBack();
                return;
            case 1:
                {
                    HorizontalWidgetAnimatedImageView widget = (HorizontalWidgetAnimatedImageView) this.target;
                    HorizontalState.HorizontalItem.AnimatedImageItem item = widget.getItem();
                    // Nothing happens when the widget has no item bound or no listener set.
                    if (item != null) {
                        Function1 callback = widget.itemClickListener;
                        if (callback != null) {
                            callback.invoke(item);
                        }
                    }
                    return;
                }
            default:
                {
                    ComponentActivity activity = ((SingleSelectFragment) this.target).getActivity();
                    // A detached fragment has no activity, and the click is then ignored.
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }
        }
    }
}
