/*
 * Sets the view's visibility to the value it already has and then runs an optional callback. The
 * callback is a Function0.
 */
package com.elvalia.cosplaylib.uimodule.extensions;

import android.view.View;


import kotlin.jvm.functions.Function0;

public final class VisibilityRefreshRunnable implements Runnable {
    public final View view;
    public final Function0 callback;

    public VisibilityRefreshRunnable(View view, Function0 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        View view = this.view;
        // Re-applies the current visibility
        view.setVisibility(view.getVisibility());
        Function0 callback = this.callback;
        // With a null callback, only the visibility step runs.
        if (callback != null) {
            callback.invoke();
        }
    }
}
