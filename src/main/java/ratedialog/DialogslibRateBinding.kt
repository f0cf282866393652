/*
 * The data binding of dialogslib_rate, as the rate dialog names it: the rate button, the emoji, the
 * five stars and the info text, and the rating state they show. RateDialogBinding binds them. The
 * dialog reaches the views under its own names: the rate button as firstStarContainer and the
 * stars, one to five, as secondStarContainer, thirdStarContainer, fourthStarContainer,
 * fifthStarContainer and menuButton (the ratings their click listeners set, 0 to 4, follow that
 * order).
 */
package ratedialog

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import rating.RateStarViewState

abstract class DialogslibRateBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val rateButton: AppCompatButton,
    @JvmField val imgEmoji: AppCompatImageView,
    @JvmField val imgStar1: AppCompatImageView,
    @JvmField val imgStar2: AppCompatImageView,
    @JvmField val imgStar3: AppCompatImageView,
    @JvmField val imgStar4: AppCompatImageView,
    @JvmField val imgStar5: AppCompatImageView,
    @JvmField val infoText: AppCompatTextView
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    var rateState: RateStarViewState? = null

    abstract fun setRateState(rateState: RateStarViewState?)

    var ratingViewState: RateStarViewState?
        get() = rateState
        set(value) = setRateState(value)

    val firstStarContainer: View get() = rateButton
    val secondStarContainer: View get() = imgStar1
    val thirdStarContainer: View get() = imgStar2
    val fourthStarContainer: View get() = imgStar3
    val fifthStarContainer: View get() = imgStar4
    val menuButton: View get() = imgStar5
}
