/*
 * Forwards a top bar left button click to the given callback, with the left button taken from the
 * view's state: the secondary icon, which stands left of the icon.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class TopBarLeftClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final TopBarView view;

    public TopBarLeftClickListener(Function1 oneArgCallback, TopBarView topBarView) {
        this.callback = oneArgCallback;
        this.view = topBarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TopBarState topBarState = this.view.getState();
        // State is read on every click; when the view has no state yet, the callback still runs
        // and receives null.
        TopBarState.Icon leftButton = topBarState != null ? topBarState.getSecondaryIcon() : null;
        this.callback.invoke(leftButton);
    }
}
