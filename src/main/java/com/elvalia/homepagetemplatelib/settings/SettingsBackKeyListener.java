package com.elvalia.homepagetemplatelib.settings;

import android.view.KeyEvent;
import android.view.View;

public final class SettingsBackKeyListener implements View.OnKeyListener {
    public final SettingsFragment fragment;

    public SettingsBackKeyListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean handled;
        // Only the down event of the back key closes the fragment. The up event and every other
        // key return false, so the view keeps handling them as normal.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.fragment.closeSettings();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
