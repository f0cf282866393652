/*
 * Sets a fixed visibility on a view and then runs an optional callback, so the callback always
 * sees the new state.
 */
package com.elvalia.cosplaylib.uimodule.extensions;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class VisibilityRunnable implements Runnable {
    public final View view;
    /**
     * This is one of the View visibility constants, such as VISIBLE or GONE, and it is passed
     * unchanged to setVisibility.
     */
    public final int visibility;
    public final Function0 callback;

    public VisibilityRunnable(View view, int visibility, Function0 callback) {
        this.view = view;
        this.visibility = visibility;
        this.callback = callback;
    }

    @Override
    public final void run() {
        view.setVisibility(visibility);
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
