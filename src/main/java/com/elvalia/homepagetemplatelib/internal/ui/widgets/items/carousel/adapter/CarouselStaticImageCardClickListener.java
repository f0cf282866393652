/*
 * Reports a click on a static image carousel card to the view's item click callback with the label
 * "card". A sibling listener on the same view type passes "cta" for the call-to-action.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.jvm.functions.Function2;

public final class CarouselStaticImageCardClickListener implements View.OnClickListener {
    public final CarouselWidgetStaticImageView staticImageView;

    public CarouselStaticImageCardClickListener(CarouselWidgetStaticImageView carouselWidgetStaticImageView) {
        this.staticImageView = carouselWidgetStaticImageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarouselState.CarouselItem.CarouselStateStaticMediaItem carouselStateStaticMediaItem = this.staticImageView.item;
        // The item and callback are fetched from the view on every click, so rebinding needs no
        // new listener; if either is null, nothing is sent.
        if (carouselStateStaticMediaItem != null) {
            Function2 suspendFunction2 = this.staticImageView.itemClickListener;
            if (suspendFunction2 != null) {
                suspendFunction2.invoke(carouselStateStaticMediaItem, "card");
            }
        }
    }
}
