/*
 * Animator listener tied to one HideBottomViewOnScrollBehavior that clears the behavior's i field
 * once the animation finishes.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideBottomViewAnimationListener extends AnimatorListenerAdapter {

    public final HideBottomViewOnScrollBehavior behavior;

    public HideBottomViewAnimationListener(HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // AnimatorListenerAdapter only overrides this callback, and it also fires after a cancel,
        // so the field is cleared whether the animation completes or is cancelled.
        this.behavior.i = null;
    }
}
