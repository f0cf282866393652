/*
 * Forwards a top bar right button click to the given callback, with the right button taken from
 * the view's state: the icon at the bar's end.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class TopBarRightClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final TopBarView view;

    public TopBarRightClickListener(Function1 oneArgCallback, TopBarView topBarView) {
        this.callback = oneArgCallback;
        this.view = topBarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TopBarState topBarState = this.view.getState();
        // State is read on every click; when the view has no state yet, the callback still runs
        // and receives null.
        TopBarState.Icon rightButton = topBarState != null ? topBarState.getIcon() : null;
        this.callback.invoke(rightButton);
    }
}
