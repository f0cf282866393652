/*
 * Reports a click on a carousel cross-promo view to the view's item click callback, tagged with
 * the string "cta". Other carousel listeners pass "card" for whole-card clicks.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.jvm.functions.Function2;

public final class CarouselLanviTecClickListener implements View.OnClickListener {
    public final CarouselWidgetLanviTecView lanviTecView;

    public CarouselLanviTecClickListener(CarouselWidgetLanviTecView carouselWidgetLanviTecView) {
        this.lanviTecView = carouselWidgetLanviTecView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CarouselState.CarouselItem.CarouselLanviTecItem carouselLanviTecItem = this.lanviTecView.item;
        // A null item or an unset callback makes the click a no-op; both are read from the view on
        // every click.
        if (carouselLanviTecItem != null) {
            Function2 suspendFunction2 = this.lanviTecView.itemClickListener;
            if (suspendFunction2 != null) {
                suspendFunction2.invoke(carouselLanviTecItem, "cta");
            }
        }
    }
}
