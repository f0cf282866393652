/*
 * Click handler shared by two screens, with kind choosing how the held fragment is cast. Kind 0
 * treats it as a VideoShareFragment and toggles playback through its view model. Any other kind
 * treats it as a RateDialogFragment and sets a rating of 4.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvalia.dialogslib.rate.noreward.RateDialogFragment;

public final class VideoShareRateClickListener implements View.OnClickListener {
    // 0: toggles video playback, otherwise: rates with 4 stars
    public final int kind;
    public final Fragment fragment;

    public VideoShareRateClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                ((VideoShareFragment) fragment).getViewModel().togglePlayback();
                return;
            default:
                RateDialogFragment.Companion companion = RateDialogFragment.Companion;
                ((RateDialogFragment) fragment).setRating(4);
                return;
        }
    }
}
