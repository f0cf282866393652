/*
 * Shows one Image as a rounded, center-cropped picture inside a card, with an optional watermark
 * overlay. The constructor inflates the layout as a child, looks up the card, picture and
 * watermark views by ID and wraps them in a binding. Assigning the image property then starts a
 * Glide load and restyles the card and watermark from the Image's flags. Layout-change animation
 * is on for this view from construction, and for the inner root once a bitmap has arrived and 200
 * ms have passed.
 */
package com.elvalia.cosplaylib.uimodule.carouselimages

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.CardImagesBinding
import res.ColorRes
import res.CommonRes
import res.Id
import res.Layout

class OverlayableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The null initializer writes the backing field directly, so this setter, which needs binding,
     * cannot run before init assigns it. Assigning null only clears the field and leaves the last
     * picture and styling on screen.
     */
    var image: Image? = null
        set(value) {
            field = value
            if (value != null) {
                // Loads the URL as a Bitmap into leftImage, center-cropped and rounded with a 12
                // dp radius converted to pixels.
                Glide.with(binding.leftImage)
                    .asBitmap()
                    .load(value.url)
                    .addListener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            // Enables animated layout changes on the inner root 200 ms after the
                            // bitmap is ready, so layout changes after that point animate.
                            binding.rootLayout.postDelayed({
                                binding.rootLayout.layoutTransition = LayoutTransition()
                            }, 200)
                            // Returning false lets Glide still set the bitmap into leftImage
                            // itself.
                            return false
                        }
                    })
                    .transform(CenterCrop(), RoundedCorners(DisplayUtils.dpToPx(12)))
                    .placeholder(
                        if (value.isBackGroundExist) CommonRes.bg_image_place_holder else ColorRes.transparent
                    )
                    .into(binding.leftImage)
                // Only this branch gets a placeholder background. Otherwise both the view
                // background and the CardView's own card color are set to transparent.
                if (value.isBackGroundExist) {
                    binding.cardView.setBackgroundResource(CommonRes.bg_image_place_holder_12)
                } else {
                    binding.cardView.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.rootLayout.context,
                            ColorRes.transparent
                        )
                    )
                    binding.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            binding.rootLayout.context,
                            ColorRes.transparent
                        )
                    )
                }
                // Visibility follows showWatermark on every assignment, so a reused view drops a
                // watermark left over from an earlier image.
                if (value.showWatermark) {
                    binding.rightImage.show()
                } else {
                    binding.rightImage.hide()
                }
            }
        }
    private val binding: CardImagesBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root stays a
        // separate child ConstraintLayout inside this view.
        val rootLayout = LayoutInflater.from(context)
            .inflate(Layout.view_overlayable_image, this, false)
        addView(rootLayout)
        // Each lookup throws NullPointerException naming the missing resource ID. A layout lacking
        // any of the three views therefore fails at construction, not on the first image.
        val cardView = ViewBindings.findChildViewById<CardView>(rootLayout, Id.cvHolderImage)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootLayout.resources.getResourceName(Id.cvHolderImage)
            )
        val leftImage = ViewBindings.findChildViewById<ImageView>(rootLayout, Id.image_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootLayout.resources.getResourceName(Id.image_view)
            )
        val rightImage = ViewBindings.findChildViewById<ImageView>(rootLayout, Id.watermark)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootLayout.resources.getResourceName(Id.watermark)
            )
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = CardImagesBinding(rootLayout as ConstraintLayout, cardView, leftImage, rightImage)
        layoutTransition = LayoutTransition()
        isActivated = false
    }
}
