/*
 * Shrinks a view's layout height in a straight line from targetHeight toward zero, then hides the
 * view with GONE on the final frame.
 */
package com.elvalia.cosplaylib.uimodule.extensions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public CollapseAnimation(int targetHeight, View view) {
        super();
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        View view = this.view;
        // The final frame does not reset the height, so the layout params keep the last height
        // that was computed.
        if (interpolatedTime == 1.0F) {
            view.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int targetHeight = this.targetHeight;
            // For example, targetHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150 pixels.
            layoutParams.height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }
}
