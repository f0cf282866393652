/*
 * Reports a call-to-action click on a static image carousel view, passing the bound item with the
 * label "cta" to the view's item click callback. The card listener does the same with "card".
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.jvm.functions.Function2;

public final class CarouselStaticImageCtaClickListener implements View.OnClickListener {
    public final CarouselWidgetStaticImageView staticImageView;

    public CarouselStaticImageCtaClickListener(CarouselWidgetStaticImageView carouselWidgetStaticImageView) {
        this.staticImageView = carouselWidgetStaticImageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarouselState.CarouselItem.CarouselStateStaticMediaItem carouselStateStaticMediaItem = this.staticImageView.item;
        // The item and callback are read on every click; if either is missing, the click is
        // silently dropped.
        if (carouselStateStaticMediaItem != null) {
            Function2 suspendFunction2 = this.staticImageView.itemClickListener;
            if (suspendFunction2 != null) {
                suspendFunction2.invoke(carouselStateStaticMediaItem, "cta");
            }
        }
    }
}
