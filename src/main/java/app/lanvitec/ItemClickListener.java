/*
 * Forwards a screenshot item click to a callback with the holder's current binding-adapter
 * position, so the index is read at click time rather than when the listener is built.
 */
package app.lanvitec;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {

    public final Function1 listener;
    public final LanviTecSsAdapter.SsViewHolder holder;

    public ItemClickListener(Function1 listener, LanviTecSsAdapter.SsViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Function1 currentListener = listener;
        // The constructor accepts a null callback, so a click then does nothing. The position is
        // passed on without any range check.
        if (currentListener != null) {
            currentListener.invoke(holder.getBindingAdapterPosition());
        }
    }
}
