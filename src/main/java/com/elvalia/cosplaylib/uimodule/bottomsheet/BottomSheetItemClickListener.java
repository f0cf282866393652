/*
 * Per-item click handler for the bottom sheet selector: on each click it passes its bound
 * BottomSheetSelectorData to the holder's listener.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomSheetItemClickListener implements View.OnClickListener {

    public final BottomSheetSelectorAdapter2.BottomSheetSelectorViewHolder holder;
    public final BottomSheetSelectorData data;

    public BottomSheetItemClickListener(BottomSheetSelectorAdapter2.BottomSheetSelectorViewHolder holder, BottomSheetSelectorData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, not at construction, so one set on the holder later
        // is still used. When it is null, the click does nothing.
        Function1<Object, Unit> onItemClick = holder.listener;
        if (onItemClick != null) {
            onItemClick.invoke(data);
        }
    }
}
