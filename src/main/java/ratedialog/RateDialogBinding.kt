/*
 * Binds a RateStarViewState to the rating dialog's button, emoji image, five star images and info
 * text. setRateState or setVariable stores the state, sets dirty bit 1 and requests a rebind.
 * invalidateAll sets bit 2 to force a full bind. executeBindings takes and clears the dirty bits
 * under the object lock. It derives every view value from clickIndex and getStarDrawable, then
 * pushes them to the views in one pass. Dirty flags are read and written only inside synchronized
 * blocks, because setters and the rebind can run at different times.
 */
package ratedialog

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import bindingadapter.ImageViewBindingAdapter
import dialogslib.R
import rating.RateStarViewState

/**
 * Slots 0 to 8 of the mapped bindings array hold the bound views in a fixed order: 8 is the
 * button, 1 the emoji, 3 to 7 the stars, 2 the info text and 0 the root.
 */
class RateDialogBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : DialogslibRateBinding(
    bindingComponent,
    root,
    bindings[8] as AppCompatButton,
    bindings[1] as AppCompatImageView,
    bindings[3] as AppCompatImageView,
    bindings[4] as AppCompatImageView,
    bindings[5] as AppCompatImageView,
    bindings[6] as AppCompatImageView,
    bindings[7] as AppCompatImageView,
    bindings[2] as AppCompatTextView
) {

    constructor(root: View, bindingComponent: DataBindingComponent?) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    /**
     * The value starts non-zero, so bindings are pending from the start. init then replaces it
     * with 2 through invalidateAll.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: FrameLayout = bindings[0] as FrameLayout

    /**
     * The views' tags are cleared after mapping, so the tags no longer carry binding markers once
     * the views have been found.
     */
    init {
        rateButton.setTag(null)
        imgEmoji.setTag(null)
        imgStar1.setTag(null)
        imgStar2.setTag(null)
        imgStar3.setTag(null)
        imgStar4.setTag(null)
        imgStar5.setTag(null)
        rootLayout.setTag(null)
        infoText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * No observable fields are tracked, so only explicit setters trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Bit 1 marks the state as changed. notifyPropertyChanged(1) informs listeners before the
     * rebind is requested.
     */
    override fun setRateState(rateState: RateStarViewState?) {
        this.rateState = rateState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        // 1 is the id of the rateState variable
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Only variable id 1 is recognized. Any other id is ignored and reported back as false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setRateState(variable as RateStarViewState?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Bit 2 is inside the mask 3 used by executeBindings, so a full invalidation re-applies every
     * view even when the state did not change.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun executeBindings() {
        var textButton: String?
        var textInfo: String?
        var textEmoji: Int
        var alphaButton = 0.0f
        var star1Drawable = 0
        var star2Drawable = 0
        var star3Drawable = 0
        var star4Drawable = 0
        var star5Drawable = 0
        var isEnabled = false

        // Taking and zeroing the flags in one locked step means a setter that runs during the bind
        // leaves a fresh dirty bit for the next pass.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }

        val rateState = this.rateState

        // With a null state the defaults stay in effect: alpha 0, button disabled, star and emoji
        // ids 0, and null texts, which the else branch below sets.
        if (dirtyFlags and 3L != 0L && rateState != null) {

            star2Drawable = rateState.getStarDrawable(1)

            if (rateState.clickIndex == 4) {
                textButton =
                    root.context.getString(R.string.dialogslib_rate_btn_5_star_text)
            } else {
                textButton =
                    root.context.getString(R.string.dialogslib_rate_btn_default_text)
            }

            // clickIndex 0 to 2 share one info text, while 3 and 4 each have their own. Any other
            // value, such as -1, falls back to the default text.
            when (rateState.clickIndex) {
                0, 1, 2 ->{
                    textInfo = root.context.getString(R.string.dialogslib_rate_1_2_3_star_info_text)
                }
                3->{
                    textInfo = root.context.getString(R.string.dialogslib_rate_4_star_info_text)
                }
                4->{
                    textInfo = root.context.getString(R.string.dialogslib_rate_5_star_info_text)
                }
                else -> {
                    textInfo = root.context.getString(R.string.dialogslib_rate_default_info_text)
                }
            }


            // clickIndex -1 means no star is chosen, so the button is dimmed to 0.3 and disabled.
            // For example, clickIndex 3 gives alpha 1.0, an enabled button, the default button
            // text, and the 4-star emoji and info text.
            if (rateState.clickIndex == -1) {
                alphaButton = 0.3f
            } else {
                alphaButton = 1.0f
            }


            star1Drawable = rateState.getStarDrawable(0)
            star5Drawable = rateState.getStarDrawable(4)
            isEnabled = rateState.clickIndex != -1
            star4Drawable = rateState.getStarDrawable(3)

            // Each clickIndex from 0 to 4 picks its own emoji, and everything else gets the
            // default emoji.
            if (rateState.clickIndex == 0) {
                textEmoji = R.drawable.dialogslib_rate_1_star_emoji
            } else if (rateState.clickIndex == 1) {
                textEmoji = R.drawable.dialogslib_rate_2_star_emoji
            } else if (rateState.clickIndex == 2) {
                textEmoji = R.drawable.dialogslib_rate_3_star_emoji
            } else if (rateState.clickIndex == 3) {
                textEmoji = R.drawable.dialogslib_rate_4_star_emoji
            } else if (rateState.clickIndex == 4) {
                textEmoji = R.drawable.dialogslib_rate_5_star_emoji
            } else {
                textEmoji = R.drawable.dialogslib_rate_default_emoji
            }

            star3Drawable = rateState.getStarDrawable(2)
        } else {
            textButton = null
            textInfo = null
            textEmoji = 0
        }

        if (dirtyFlags and 3L != 0L) {
            // View.setAlpha exists only from API 11, so the alpha is skipped on older builds.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                rateButton.setAlpha(alphaButton)
            }
            rateButton.setClickable(isEnabled)
            rateButton.setEnabled(isEnabled)
            TextViewBindingAdapter.setText(rateButton, textButton)

            ImageViewBindingAdapter.setImageResource(imgEmoji, textEmoji)
            ImageViewBindingAdapter.setImageResource(imgStar1, star1Drawable)
            ImageViewBindingAdapter.setImageResource(imgStar2, star2Drawable)
            ImageViewBindingAdapter.setImageResource(imgStar3, star3Drawable)
            ImageViewBindingAdapter.setImageResource(imgStar4, star4Drawable)
            ImageViewBindingAdapter.setImageResource(imgStar5, star5Drawable)

            TextViewBindingAdapter.setText(infoText, textInfo)
        }
    }

    companion object {

        /**
         * Maps view ids that carry no binding tag to their slots, 9 and 10, in the mapped bindings
         * array.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.imgStarCorner, 9)
            sViewsWithIds.put(R.id.spaceBottom, 10)
        }
    }

}
