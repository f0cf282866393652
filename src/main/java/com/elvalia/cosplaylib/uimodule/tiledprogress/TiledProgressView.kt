/*
 * A ConstraintLayout for a progress screen that inflates its layout, checks five required children
 * and keeps the cancel button and pro banner in its binding. Callers toggle the cancel button with
 * setCancellable and the banner with proBannerVisible. Showing the banner is delayed by one second
 * through a posted Runnable, while hiding it is immediate.
 */
package com.elvalia.cosplaylib.uimodule.tiledprogress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.uimodule.TestProgressView
import com.elvalia.cosplaylib.uimodule.banner.ProgressBanner
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.ProgressBannerBinding
import bindingkit.ViewFinder
import xe.Id
import xe.Layout

class TiledProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var mViewBinding: ProgressBannerBinding

    var count = 0f
    /**
     * Setting true posts proBannerRunnable to run 1000 ms later; setting false hides the banner at
     * once but does not remove any pending post.
     */
    var proBannerVisible = false
        set(value) {
            field = value
            if (value) {
                mViewBinding.root.postDelayed(proBannerRunnable, 1000L)
            } else {
                mViewBinding.progressBanner.gone()
            }
        }


    private val proBannerRunnable = Runnable {

        // Re-checks the flag, so a change from true to false within the delay leaves the banner
        // hidden.
        if (proBannerVisible) {
            mViewBinding.progressBanner.show()
        }
    }

    fun setCancellable(flag : Boolean = true) {
        // Hides with invisible rather than gone, unlike the pro banner.
        if (flag) mViewBinding.titleText.show() else mViewBinding.titleText.invisible()
    }

    init {
        LayoutInflater.from(context).inflate(Layout.tiled_process_view, this)
        // bind the required child views, failing with the id of the first missing one
        mViewBinding = run bind@{
            // missingId tracks the id under check, so the exception names the first absent view;
            // explanation, pleaseKeepAppOpen and progress are checked for presence but not kept.
            var missingId = Id.cancelButton
            val cancelButton = ViewFinder.findChildViewById<TextView>(missingId, this)
            if (cancelButton != null) {
                missingId = Id.explanation
                if (ViewFinder.findChildViewById<TextView>(missingId, this) != null) {
                    missingId = Id.pleaseKeepAppOpen
                    if (ViewFinder.findChildViewById<TextView>(missingId, this) != null) {
                        missingId = Id.proBanner
                        val proBanner = ViewFinder.findChildViewById<ProgressBanner>(missingId, this)
                        if (proBanner != null) {
                            missingId = Id.progress
                            if (ViewFinder.findChildViewById<TestProgressView>(missingId, this) != null) {
                                // The binding keeps the cancel button as titleText and the banner as
                                // progressBanner.
                                return@bind ProgressBannerBinding(this, cancelButton, proBanner)
                            }
                        }
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
