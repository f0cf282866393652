/*
 * When a feature static image view is clicked, hands the image item held in the view's state field
 * to the listener supplied at construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem;

import kotlin.jvm.functions.Function1;

public final class FeatureStaticImageClickListener implements View.OnClickListener {
    public final Function1 listener;
    public final FeatureWidgetStaticImageView staticImageView;

    /**
     * The view comes first in the arguments, the reverse of the field order.
     */
    public FeatureStaticImageClickListener(FeatureWidgetStaticImageView featureWidgetStaticImageView, Function1 oneArgCallback) {
        this.staticImageView = featureWidgetStaticImageView;
        this.listener = oneArgCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeatureItem.StaticImage staticImage = this.staticImageView.state;
        // The state is read on every click; until the view holds a state, clicks do nothing.
        if (staticImage != null) {
            this.listener.invoke(staticImage);
        }
    }
}
