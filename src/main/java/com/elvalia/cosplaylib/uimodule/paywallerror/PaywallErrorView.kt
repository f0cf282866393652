/*
 * A ConstraintLayout that inflates the paywall error layout into itself and checks that every
 * expected child exists. It keeps the icon and the retry label in a binding. Inflation must come
 * before the lookups. The binding must exist before Glide loads the play icon and before a retry
 * listener is attached. A missing child stops construction with a NullPointerException.
 */
package com.elvalia.cosplaylib.uimodule.paywallerror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.uimodule.extensions.gone
import app.databinding2.IconLabelBinding
import res.CommonRes
import res.Id
import res.Layout

class PaywallErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = defaultValue
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init. It holds only the icon image and the label text.
     */
    var mViewBinding: IconLabelBinding

    init {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why the lookups below search this.
        LayoutInflater.from(context)
            .inflate(Layout.layout_paywall_error, this)
        // Binds the inflated children, failing with the id of the first missing view
        mViewBinding = run bind@{
            // id always names the view being checked, so the thrown message names the first
            // missing one. For example, if gl_end is absent, the message reports gl_end.
            var id = Id.expWE
            if (ViewBindings.findChildViewById<TextView>(this, id) != null) {
                id = Id.forceUpdateImage
                // Only the image at forceUpdateImage and the TextView at positiveBt are kept. The
                // other views are checked for presence only.
                val iconImage = ViewBindings.findChildViewById<ImageView>(this, id)
                if (iconImage != null) {
                    id = Id.gl_bottom
                    if (ViewBindings.findChildViewById<Guideline>(this, id) != null) {
                        id = Id.gl_end
                        if (ViewBindings.findChildViewById<Guideline>(this, id) != null) {
                            id = Id.gl_start
                            if (ViewBindings.findChildViewById<Guideline>(this, id) != null) {
                                id = Id.gl_top
                                if (ViewBindings.findChildViewById<Guideline>(this, id) != null) {
                                    id = Id.headerWE
                                    if (ViewBindings.findChildViewById<TextView>(this, id) != null) {
                                        id = Id.positiveBt
                                        val labelText = ViewBindings.findChildViewById<TextView>(this, id)
                                        if (labelText != null) {
                                            return@bind IconLabelBinding(this, iconImage, labelText)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. getResourceName turns the numeric id
            // into a readable name.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        // Glide loads the icon asynchronously and puts it into the bound image view once it is
        // ready.
        Glide.with(context)
            .load(CommonRes.play_icon)
            .into(mViewBinding.iconImage)
    }

    /**
     * Attaches the retry callback to the label view. Each call replaces any listener set before.
     */
    fun setOnRetryClickListener(listener: () -> Any?) {
        // ResultDetailClickListener's retry kind, written here while its result screen is out of
        // the build: run the callback, then hide the retry label.
        this.mViewBinding.labelText.setOnClickListener {
            listener()
            mViewBinding.labelText.gone()
        }
    }

    companion object {
        /**
         * A defStyleAttr of 0 means no default style attribute is applied.
         */
        val defaultValue = 0
    }
}
