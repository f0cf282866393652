/*
 * One click listener class serves three unrelated owners, and the type code decides how the stored
 * object is cast and what a click does. Type 0 dismisses an exporter dialog, type 1 hands a card
 * widget's state to its item listener, and any other value sets a rating of 2 on a
 * RateDialogFragment.
 */
package com.elvalia.aitemplate.presenter.quadevo.export;

import android.view.View;

import com.elvalia.dialogslib.rate.noreward.RateDialogFragment;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesState;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetView;

import kotlin.jvm.functions.Function1;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object callback;

    public MultiActionClickListener(Object callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick(View widget) {
        int i = this.type;
        Object obj = this.callback;
        // The object's class must match the type given to the constructor. A mismatched pair, such
        // as type 0 with a card widget, throws ClassCastException on click rather than at
        // construction.
        switch (i) {
            case 0:
                AiTemplateLibQuadeVoExporterDialog dialog = (AiTemplateLibQuadeVoExporterDialog) obj;
                dialog.dismissAllowingStateLoss();
                return;
            case 1:
                SingleCardWithMotionImagesWidgetView view = (SingleCardWithMotionImagesWidgetView) obj;
                SingleCardWithMotionImagesState state2 = view.state;
                // The click is ignored when the widget has no state or no listener is set, so a
                // tap before binding does nothing.
                if (state2 != null) {
                    Function1 callback = view.itemClickListener;
                    if (callback != null) {
                        callback.invoke(state2);
                        return;
                    }
                    return;
                }
                return;
            // Every type other than 0 and 1 ends up here, including negative values.
            default:
                RateDialogFragment.Companion companion = RateDialogFragment.Companion;
                ((RateDialogFragment) obj).setRating(2);
                return;
        }
    }
}
