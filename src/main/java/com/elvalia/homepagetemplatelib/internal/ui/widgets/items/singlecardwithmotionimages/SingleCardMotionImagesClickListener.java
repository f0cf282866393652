/*
 * Handles a click for one of two unrelated targets, chosen by the kind number given at
 * construction. Kind 0 reports a motion images card's item, and any other kind drives a
 * RateDialogFragment.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages;

import android.view.View;

import com.elvalia.dialogslib.rate.noreward.RateDialogFragment;

import kotlin.jvm.functions.Function1;

/**
 * Shared click listener: kind 0 handles a motion images card, any other kind a {@link RateDialogFragment}.
 */
public final class SingleCardMotionImagesClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SingleCardMotionImagesClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View itemView) {
        Object target = this.target;
        // The target is cast by kind, so it must match. Kind 0 needs a
        // SingleCardWithMotionImagesWidgetView and any other kind needs a RateDialogFragment, or
        // the click throws ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    SingleCardWithMotionImagesWidgetView view = (SingleCardWithMotionImagesWidgetView) target;
                    MotionImagesItem item = view.item;
                    if (item != null) {
                        Function1 onItemClicked = view.onItemClicked;
                        if (onItemClicked != null) {
                            onItemClicked.invoke(item);
                        }
                    }
                    return;
                }
            default:
                {
                    // A non-zero kind calls handleAction with the fixed argument 3 and ignores the
                    // clicked view.
                    RateDialogFragment.Companion companion = RateDialogFragment.Companion;
                    ((RateDialogFragment) target).handleAction(3);
                    return;
                }
        }
    }
}
