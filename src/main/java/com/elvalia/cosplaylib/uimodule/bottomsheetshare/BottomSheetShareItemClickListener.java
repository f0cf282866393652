/*
 * Forwards a click on one share row to the click callback of the view holder that created this
 * listener, and passes along the item data captured when the row was bound.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare;

import android.view.View;

import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareItemData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class BottomSheetShareItemClickListener implements View.OnClickListener {
    public final BottomSheetShareItemDelegate.ViewHolder holder;
    public final BottomSheetShareItemData item;

    public BottomSheetShareItemClickListener(BottomSheetShareItemDelegate.ViewHolder holder, BottomSheetShareItemData item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read on every click, so while it is null, taps are ignored.
        Function1<Object, Unit> clickListener = holder.clickListener;
        if (clickListener != null) {
            clickListener.invoke(item);
        }
    }
}
