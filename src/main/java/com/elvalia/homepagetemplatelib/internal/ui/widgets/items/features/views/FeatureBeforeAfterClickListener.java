/*
 * Passes the before/after image item bound to a feature view to the listener given at construction
 * when the view is clicked.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem;

import kotlin.jvm.functions.Function1;

public final class FeatureBeforeAfterClickListener implements View.OnClickListener {
    public final FeatureWidgetBeforeAfterImageView beforeAfterImageView;
    public final Function1 listener;

    /**
     * The listener is fixed here, while the item is read from the view on each click.
     */
    public FeatureBeforeAfterClickListener(FeatureWidgetBeforeAfterImageView featureWidgetBeforeAfterImageView, Function1 oneArgCallback) {
        this.beforeAfterImageView = featureWidgetBeforeAfterImageView;
        this.listener = oneArgCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeatureItem.BeforeAfterImage beforeAfterImage = this.beforeAfterImageView.item;
        // If no item is bound yet, the click is ignored.
        if (beforeAfterImage != null) {
            this.listener.invoke(beforeAfterImage);
        }
    }
}
