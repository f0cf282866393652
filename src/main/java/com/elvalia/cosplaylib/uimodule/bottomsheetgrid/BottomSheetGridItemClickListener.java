/*
 * Per-cell click handler for the grid bottom sheet: each click passes the bound
 * BottomSheetGridSelectorData to the view holder's onItemClick.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid;

import android.view.View;

import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomSheetGridItemClickListener implements View.OnClickListener {

    public final BottomSheetGridSelectorAdapterDelegate.ViewHolder holder;
    public final BottomSheetGridSelectorData data;

    public BottomSheetGridItemClickListener(BottomSheetGridSelectorAdapterDelegate.ViewHolder holder, BottomSheetGridSelectorData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read from the holder at click time, not captured when the listener is
        // built, so a later change is still used. When it is null, the click does nothing.
        Function1<Object, Unit> onItemClick = holder.onItemClick;
        if (onItemClick != null) {
            onItemClick.invoke(data);
        }
    }
}
