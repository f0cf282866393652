/*
 * Animation listener for an edit-person row that reacts only when the animation ends, by
 * requesting a new layout of the row's content.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter;

import android.view.animation.Animation;

import app.databinding2.RowEditUserBinding;

public final class EditPersonAnimationListener implements Animation.AnimationListener {
    public final SelectEditPersonAdapter.EditPersonViewHolder holder;

    public EditPersonAnimationListener(SelectEditPersonAdapter.EditPersonViewHolder editPersonViewHolder) {
        this.holder = editPersonViewHolder;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Requesting layout only after the animation finishes lets the content layout measure again
     * once the animation has completed; start and repeat events are ignored.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ((RowEditUserBinding) this.holder.getBinding()).contentLayout.requestLayout();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
