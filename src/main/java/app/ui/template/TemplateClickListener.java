/*
 * Passes a clicked color item to the holder's listener only when an item is bound and not already
 * selected, so tapping the current choice does nothing.
 */
package app.ui.template;

import android.view.View;

import app.palette.ColorItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class TemplateClickListener implements View.OnClickListener {
    public final ColorViewHolder holder;

    public TemplateClickListener(ColorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ColorItem item = holder.getItem();
        if (item != null && !item.isSelected()) {
            Function1<ColorItem, Unit> listener = holder.getListener();
            if (listener != null) {
                listener.invoke(item);
            }
        }
    }
}
