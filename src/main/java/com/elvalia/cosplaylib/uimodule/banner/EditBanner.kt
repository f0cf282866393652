/*
 * Inflates a title-and-description banner into this ConstraintLayout and fails fast if any
 * required child view is missing. It then wraps the two text views in a TitleDescriptionBinding.
 * Callers fill it through setCustomText, which sets or hides each text from a ProgressBannerData
 * and stores a callback. Taps on the description text run whatever proListener holds at tap time,
 * so a callback set after construction still takes effect.
 */
package com.elvalia.cosplaylib.uimodule.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.databinding2.TitleDescriptionBinding
import resources.R

class EditBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: TitleDescriptionBinding

    init {
        // Attaches the inflated children directly to this view, so the lookups below search this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_banner, this, true)

        // the guidelines are required by the layout although the binding keeps no reference to them
        findRequiredView<Guideline>(R.id.glBottom)
        findRequiredView<Guideline>(R.id.glEnd)
        findRequiredView<Guideline>(R.id.glStart)
        findRequiredView<Guideline>(R.id.glTop)

        mViewBinding = TitleDescriptionBinding(
            this,
            findRequiredView<AppCompatTextView>(R.id.tvBannerExp),
            findRequiredView<TextView>(R.id.tvBannerTitle),
        )

        mViewBinding.descriptionText.setOnClickListener {
            proListener?.invoke()
        }
    }

    var proListener: (() -> Unit)? = null

    fun setCustomText(
        progressBannerData: ProgressBannerData?,
        listener: (() -> Unit)?
    ) {

        // A null data argument changes no text but still replaces the listener.
        progressBannerData?.apply {
            // A null header hides the title, and nothing here shows it again, so a later call with
            // a header only sets text on the hidden view.
            header?.let {
                mViewBinding.titleText.text = it
            } ?: mViewBinding.titleText.hide()

            exp1?.let {
                mViewBinding.descriptionText.text = it
            } ?: mViewBinding.descriptionText.hide()
        }
        proListener = listener
    }

    private fun <T : View> findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
