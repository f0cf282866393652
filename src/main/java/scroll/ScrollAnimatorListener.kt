/*
 * Starts the pager's fake drag when the page-turn animation starts and ends it when the animation
 * ends or is cancelled.
 */
package scroll

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

class ScrollAnimatorListener(private val viewPager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        viewPager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        viewPager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {
        viewPager.endFakeDrag()
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
