/*
 * Grows a view's layout height in a straight line from zero toward targetHeight, then switches to
 * WRAP_CONTENT on the final frame so the view takes its content's size.
 */
package com.elvalia.cosplaylib.uimodule.extensions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(int targetHeight, View view) {
        super();
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        View view = this.view;
        view.getLayoutParams().height =
            interpolatedTime == 1.0F ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }
}
