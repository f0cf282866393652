/*
 * Inflates a progress banner with a title, two explanation lines and a button-like text, and fails
 * fast if any required child view is missing. Those views are wrapped in a ProgressBannerBinding2.
 * The title starts as a formatted booster string; setCustomText then sets or hides each of the
 * four texts from a ProgressBannerData and stores the callback. Taps on the button text run
 * whatever proListener holds at tap time.
 */
package com.elvalia.cosplaylib.uimodule.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.databinding2.ProgressBannerBinding2
import resources.R

class ProgressBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: ProgressBannerBinding2

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_progress_banner, this, true)

        // the guidelines are required by the layout although the binding keeps no reference to them
        findRequiredView<Guideline>(R.id.glBottom)
        findRequiredView<Guideline>(R.id.glEnd)
        findRequiredView<Guideline>(R.id.glStart)
        findRequiredView<Guideline>(R.id.glTop)

        mViewBinding = ProgressBannerBinding2(
            this,
            findRequiredView<TextView>(R.id.tvBannerExp),
            findRequiredView<TextView>(R.id.tvBannerExpSecond),
            findRequiredView<TextView>(R.id.tvBannerTitle),
            findRequiredView<TextView>(R.id.tvButton),
        )

        // The booster string is a format whose argument is the app identifier string; a non-null
        // header passed to setCustomText replaces this default.
        mViewBinding.titleText.text =
            context.getString(
                R.string.cosplaylib_cosplay_booster,
                mViewBinding.root.context.getString(R.string.cosplaylib_app_identifier)
            )

        mViewBinding.buttonText.setOnClickListener {
            proListener?.invoke()
        }
    }

    var proListener: (() -> Unit)? = null

    fun setCustomText(
        progressBannerData: ProgressBannerData?,
        listener: (() -> Unit)?
    ) {

        // With null data the default title and all other texts stay as they are, and only the
        // listener is replaced.
        progressBannerData?.apply {
            header?.let {
                mViewBinding.titleText.text = it
            } ?: mViewBinding.titleText.hide()

            exp1?.let {
                mViewBinding.expText.text = it
            } ?: mViewBinding.expText.hide()

            exp2?.let {
                mViewBinding.expSecondText.text = it
            } ?: mViewBinding.expSecondText.hide()

            // Each null field hides its view and nothing here shows it again; a hidden button text
            // also cannot receive taps.
            button?.let {
                mViewBinding.buttonText.text = it
            } ?: mViewBinding.buttonText.hide()
        }
        proListener = listener
    }

    private fun <T : View> findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
