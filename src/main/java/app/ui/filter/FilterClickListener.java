/*
 * Sends a clicked filter's id and selected variant id to the holder's variant listener, reading
 * the holder's current item on every click rather than once.
 */
package app.ui.filter;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Click listener that passes the bound filter's id and selected variant id to the holder's listener.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final EditFilterViewHolder holder;

    public FilterClickListener(EditFilterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EditFilterData item = holder.getItem();
        // With no item bound or no listener set, the click is ignored.
        if (item != null) {
            Function2<String, String, Unit> variantListener = holder.getVariantListener();
            if (variantListener != null) {
                variantListener.invoke(item.getId(), item.getSelectedVariantId());
            }
        }
    }
}
