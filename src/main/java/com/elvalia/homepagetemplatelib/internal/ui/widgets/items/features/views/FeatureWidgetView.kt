/*
 * A feature widget that holds three alternative tiles: static, before/after and animated. `bind`
 * looks at the subtype of the widget's state, hides the other two tiles, shows the matching one,
 * sets its pro badge and name text, then starts its image loading. Clicks from all three tiles go
 * through one stored listener. That field is read at click time, so `setItemClickListener` can be
 * called before or after the tiles are wired in `init`.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import com.elvalia.cosplaylib.uimodule.extensions.gone
import databinding.WidgetHomePageTemplateFeaturesBinding
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.extensions.visible
import state.TextState

internal class FeatureWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val defaultValue = 0
    }

    /**
     * This stays null until `setItemClickListener` is called, and clicks before then are dropped.
     */
    internal var itemClickListener: ((FeatureItem) -> Unit)? = null

    private val binding = run {

        val view =
            LayoutInflater.from(context).inflate(
                R.layout.widget_home_page_template_features,
                this,
                false
            )

        addView(view)
        WidgetHomePageTemplateFeaturesBinding.bind(view)
    }

    init {
        // Each lambda reads `itemClickListener` when the click happens, not when it is wired, so a
        // listener set later is still used.
        binding.staticImageView.setItemClickListener {
            itemClickListener?.invoke(it)
        }

        binding.beforeAfterImageView.setItemClickListener {
            itemClickListener?.invoke(it)
        }

        binding.animatedImageView.setItemClickListener {
            itemClickListener?.invoke(it)
        }
    }

    fun setItemClickListener(itemClickListener: (FeatureItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    fun bind(widget: Widget.FeatureWidget) {

        when (val state = widget.state) {
            is FeatureItem.AnimatedImage -> {
                // Both other tiles are hidden explicitly so that a view rebound from another item
                // type never shows two tiles at once.
                binding.beforeAfterImageView.gone()
                binding.staticImageView.gone()
                binding.animatedImageView.apply {
                    visible()
                    binding.rootView.tag = state
                    // The badge shows only for a pro item when the user is not pro. With proFlag
                    // true and userPro false it is shown; with userPro true it is gone.
                    if (state.isPro && !state.isUserPro) {
                        binding.imageViewProIcon.show()
                    } else {
                        binding.imageViewProIcon.gone()
                    }

                    // A `ResourceText` is set by its resource id, and a `PlainText` is set
                    // directly as a string.
                    when (state.textState) {
                        is TextState.Resource -> {
                            binding.textViewFeatureName.setText(state.textState.value)
                        }
                        is TextState.Text -> {
                            binding.textViewFeatureName.text = state.textState.value
                        }
                    }

                    startLoadingImages()
                }
            }

            is FeatureItem.StaticImage -> {
                binding.apply {
                    beforeAfterImageView.gone()
                    animatedImageView.gone()

                    staticImageView.apply {
                        visible()
                        // Inside `staticImageView.apply` the implicit receiver is the static tile.
                        // So `this.state` is the tile's property, and `binding` in the lines below
                        // resolves to the tile's own public binding, not this widget's. `state`
                        // must be set here because `startLoadingImages` reads it.
                        this.state = state
                        if (state.isPro && !state.isUserPro) {
                            binding.imageViewProIcon.show()
                        } else {
                            binding.imageViewProIcon.gone()
                        }

                        when (state.textState) {
                            is TextState.Resource -> {
                                binding.textViewFeatureName.setText(state.textState.value)
                            }
                            is TextState.Text -> {
                                binding.textViewFeatureName.text = state.textState.value
                            }
                        }

                        // This cancels any load from an earlier bind, so the tile shows images for
                        // this item only.
                        startLoadingImages()
                    }
                }
            }

            is FeatureItem.BeforeAfterImage -> {
                binding.apply {
                    staticImageView.gone()
                    animatedImageView.gone()

                    beforeAfterImageView.apply {
                        visible()
                        // `item` is assigned before the badge, text and loading steps, so they
                        // work on the current state.
                        item = state
                        if (state.isPro && !state.isUserPro) {
                            binding.iconImage.show()
                        } else {
                            binding.iconImage.gone()
                        }

                        when (state.textState) {
                            is TextState.Resource -> {
                                binding.titleText.setText(state.textState.value)
                            }
                            is TextState.Text -> {
                                binding.titleText.text = state.textState.value
                            }
                        }

                        startLoadingImages()
                    }
                }
            }
        }
    }
}
