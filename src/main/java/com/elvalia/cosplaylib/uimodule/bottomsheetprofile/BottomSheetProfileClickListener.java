/*
 * One click listener type with two unrelated jobs chosen by kind: it forwards a tapped profile
 * item to its holder's callback, or it passes a top bar's current action item to a callback. What
 * source and target must be depends on kind, and a wrong pair fails with ClassCastException only
 * when the view is clicked.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState;
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class BottomSheetProfileClickListener implements View.OnClickListener {
    // 0: profile item click (source = view holder, target = item); otherwise top bar click (source = callback, target = view)
    public final int kind;
    public final Object source;
    public final Object target;

    public BottomSheetProfileClickListener(int kind, Object source, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    // The holder's callback is read on each click, not when the listener is built,
                    // so setting or clearing it later still takes effect, and a null callback
                    // turns the click into a no-op.
                    Function1<Object, Unit> itemClickListener = ((BottomSheetProfileSelectorDelegate.ViewHolder) source).itemClickListener;
                    if (itemClickListener != null) {
                        itemClickListener.invoke((BottomSheetProfileSelectorData) target);
                    }
                    return;
                }
            default:
                {
                    TopBarState topBarState = ((TopBarView) target).getState();
                    // A top bar with no state yet still calls the callback, passing null instead
                    // of skipping it.
                    TopBarState.Icon actionItem = topBarState != null ? topBarState.getIcon() : null;
                    ((Function1) source).invoke(actionItem);
                    return;
                }
        }
    }
}
