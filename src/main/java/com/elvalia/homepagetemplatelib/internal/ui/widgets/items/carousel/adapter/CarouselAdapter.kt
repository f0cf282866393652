/*
 * Feeds a RecyclerView carousel from a list of CarouselState.CarouselItem values, mixing static, animated,
 * before/after and cross-promo cards with native ad slots. getItemViewType turns each item's
 * subtype into a number, and onCreateViewHolder turns that number back into a matching holder.
 * onBindViewHolder then dispatches on the holder class and casts the item at the same position to
 * the subtype that holder expects, so these three mappings must stay in step. Media holders get
 * their text, colors and pro badge, then start an image-loading coroutine on the view's own scope;
 * ad holders get a freshly inflated NativeAdView or an empty container.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.populateNativeAdView
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.cosplaylib.uimodule.extensions.hide
import databinding.WidgetHomePageTemplateCarouselItemNativeAdBinding
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.launch
import state.TextState

internal class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only inside onCreateViewHolder and passed to the new holder's constructor, so assigning
     * a different listener later does not reach holders that already exist. The native ad holder
     * never receives it.
     */
    var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    /**
     * Backing data read by position in every callback. Nothing in this adapter calls a notify
     * method, so code that changes this list must report the change to RecyclerView itself.
     */
    val items = arrayListOf<CarouselState.CarouselItem>()

    override fun getItemCount() = items.size

    // View types must match the cases handled in onCreateViewHolder
    override fun getItemViewType(position: Int): Int {
        // The numbers are not in declaration order: BeforeAfterMedia is 4 and NativeAd is 3,
        // matching the branches of onCreateViewHolder. This when has no else branch, so a new Item
        // subtype will not compile here until it is given a number.
        return when (items[position]) {
            is CarouselState.CarouselItem.CarouselStateStaticMediaItem -> 1
            is CarouselState.CarouselItem.AnimatedMedia -> 2
            is CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem -> 4
            is CarouselState.CarouselItem.NativeAd2 -> 3
            is CarouselState.CarouselItem.CarouselLanviTecItem -> 5
        }
    }

    /**
     * Each branch casts items[position] to the subtype its holder was created for, so a mismatch
     * between getItemViewType and onCreateViewHolder shows up here as a ClassCastException. A
     * holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StaticImageViewHolder -> {
                holder.view.apply {
                    // The item is stored on the view before anything else, so the view already
                    // holds the current item when the load coroutine below is started with it.
                    val item = items[position] as CarouselState.CarouselItem.CarouselStateStaticMediaItem
                    this.item = item

                    val itemBinding = binding
                    val iconImage = itemBinding.iconImage

                    // The badge is shown only for a pro item that is not yet purchased. For
                    // example, isPro=true with isPurchased=false shows it, while isPro=true with
                    // isPurchased=true, or isPro=false, hides it. Both branches are needed because
                    // a reused view may still carry the badge state of its previous item.
                    if (item.isPro && !item.isUserPro) {
                        iconImage.show()
                    } else {
                        iconImage.hide()
                    }

                    when (val title = item.title) {
                        is TextState.Resource -> itemBinding.titleText.setText(title.value)
                        is TextState.Text -> itemBinding.titleText.setText(title.value)
                    }
                    // Colors are color resource ids, resolved through ContextCompat.getColor
                    // against the view's context rather than applied as raw ARGB values.
                    itemBinding.titleText.setTextColor(ContextCompat.getColor(context, item.titleColor))
                    when (val subtitle = item.subtitle) {
                        is TextState.Resource -> itemBinding.subtitleText.setText(subtitle.value)
                        is TextState.Text -> itemBinding.subtitleText.setText(subtitle.value)
                    }
                    itemBinding.subtitleText.setTextColor(ContextCompat.getColor(context, item.titleColor))
                    when (val price = item.ctaText) {
                        is TextState.Resource -> itemBinding.priceText.setText(price.value)
                        is TextState.Text -> itemBinding.priceText.setText(price.value)
                    }
                    itemBinding.priceText.setTextColor(ContextCompat.getColor(context, item.ctaTextColor))
                    itemBinding.priceText.setBackgroundResource(item.ctaBackground)

                    // The job from the previous bind is cancelled before a new one is launched, so
                    // a reused view does not keep loading images for an item it no longer shows.
                    startLoadingImages()
                }
            }
            is AnimatedImageViewHolder -> {
                holder.view.apply {
                    val item = items[position] as CarouselState.CarouselItem.AnimatedMedia
                    this.item = item

                    val itemBinding = binding
                    val iconImage = itemBinding.iconImage

                    // The animated card follows the same badge, text, color and load sequence as
                    // the static card.
                    if (item.isPro && !item.isUserPro) {
                        iconImage.show()
                    } else {
                        iconImage.hide()
                    }

                    when (val title = item.title) {
                        is TextState.Resource -> itemBinding.titleText.setText(title.value)
                        is TextState.Text -> itemBinding.titleText.setText(title.value)
                    }
                    itemBinding.titleText.setTextColor(ContextCompat.getColor(context, item.titleColor))
                    when (val subtitle = item.subtitle) {
                        is TextState.Resource -> itemBinding.subtitleText.setText(subtitle.value)
                        is TextState.Text -> itemBinding.subtitleText.setText(subtitle.value)
                    }
                    itemBinding.subtitleText.setTextColor(ContextCompat.getColor(context, item.titleColor))
                    when (val price = item.ctaText) {
                        is TextState.Resource -> itemBinding.priceText.setText(price.value)
                        is TextState.Text -> itemBinding.priceText.setText(price.value)
                    }
                    itemBinding.priceText.setTextColor(ContextCompat.getColor(context, item.ctaTextColor))
                    itemBinding.priceText.setBackgroundResource(item.ctaBackground)

                    startLoadingImages()
                }
            }
            is BindingViewHolder -> {
                val itemBinding = holder.binding
                val nativeItem = items[position] as CarouselState.CarouselItem.NativeAd2
                // Only a Loaded state produces an ad view; every other state leaves the slot
                // empty.
                if (nativeItem.nativeAd is NativeAdState.Loaded) {
                    // A new NativeAdView is inflated with no parent on every bind and filled by
                    // populateNativeAdView before it is attached. The container is cleared just
                    // before the add, so it never holds more than one ad view, even after
                    // recycling.
                    val nativeAdView = LayoutInflater.from(itemBinding.root.context)
                        .inflate(R.layout.admob_native_ad_front, null) as NativeAdView
                    populateNativeAdView((nativeItem.nativeAd as NativeAdState.Loaded).nativeAd, nativeAdView)
                    itemBinding.nativeAdContainerFront.removeAllViews()
                    itemBinding.nativeAdContainerFront.addView(nativeAdView)
                } else {
                    // Clearing here keeps a reused holder from still showing the ad of the item it
                    // was last bound to.
                    itemBinding.nativeAdContainerFront.removeAllViews()
                }
            }
            is BeforeAfterViewHolder -> {
                holder.view.apply {
                    val item = items[position] as CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem
                    this.item = item

                    val itemBinding = binding
                    val iconImage = itemBinding.iconImage

                    if (item.isPro && !item.isUserPro) {
                        iconImage.show()
                    } else {
                        iconImage.hide()
                    }

                    when (val title = item.title) {
                        is TextState.Resource -> itemBinding.titleText.setText(title.value)
                        is TextState.Text -> itemBinding.titleText.setText(title.value)
                    }
                    itemBinding.titleText.setTextColor(ContextCompat.getColor(context, item.titleColor))
                    when (val subtitle = item.subtitle) {
                        is TextState.Resource -> itemBinding.subtitleText.setText(subtitle.value)
                        is TextState.Text -> itemBinding.subtitleText.setText(subtitle.value)
                    }
                    itemBinding.subtitleText.setTextColor(ContextCompat.getColor(context, item.titleColor))
                    when (val price = item.ctaText) {
                        is TextState.Resource -> itemBinding.priceText.setText(price.value)
                        is TextState.Text -> itemBinding.priceText.setText(price.value)
                    }
                    itemBinding.priceText.setTextColor(ContextCompat.getColor(context, item.ctaTextColor))
                    itemBinding.priceText.setBackgroundResource(item.ctaBackground)

                    // This view's job property is named loadJob rather than loadingJob, but it is
                    // cancelled and relaunched in the same order.
                    startLoadingImages()
                }
            }
            is LanviTecViewHolder -> {
                // Cross-promo cards have no pro badge; otherwise their text, colors and price are
                // bound the same way as on the media cards.
                holder.view.apply {
                    val item = items[position] as CarouselState.CarouselItem.CarouselLanviTecItem
                    this.item = item

                    val itemBinding = binding

                    when (val title = item.title) {
                        is TextState.Resource -> itemBinding.titleText.setText(title.value)
                        is TextState.Text -> itemBinding.titleText.setText(title.value)
                    }
                    itemBinding.titleText.setTextColor(ContextCompat.getColor(context, item.titleColor))
                    when (val subtitle = item.subtitle) {
                        is TextState.Resource -> itemBinding.subtitleText.setText(subtitle.value)
                        is TextState.Text -> itemBinding.subtitleText.setText(subtitle.value)
                    }
                    itemBinding.subtitleText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            item.titleColor
                        )
                    )
                    when (val price = item.ctaText) {
                        is TextState.Resource -> itemBinding.priceText.setText(price.value)
                        is TextState.Text -> itemBinding.priceText.setText(price.value)
                    }
                    itemBinding.priceText.setTextColor(ContextCompat.getColor(context, item.ctaTextColor))
                    itemBinding.priceText.setBackgroundResource(item.ctaBackground)

                    startLoadingImages()
                }
            }
        }
    }

    /**
     * Media views are built in code from parent.context and receive the itemClickListener value
     * current at creation. The native ad binding is inflated with attachToParent set to false, as
     * RecyclerView expects. Any number without a branch throws IllegalStateException through
     * error.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                StaticImageViewHolder(
                    CarouselWidgetStaticImageView(parent.context),
                    itemClickListener
                )
            }
            2 -> {
                AnimatedImageViewHolder(
                    CarouselWidgetAnimatedImageView(parent.context),
                    itemClickListener
                )
            }
            3 -> {
                BindingViewHolder(
                    WidgetHomePageTemplateCarouselItemNativeAdBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            4 -> {
                BeforeAfterViewHolder(
                    CarouselWidgetBeforeAfterImageView(parent.context),
                    itemClickListener
                )
            }
            5 -> {
                LanviTecViewHolder(
                    CarouselWidgetLanviTecView(parent.context),
                    itemClickListener
                )
            }
            else -> error("Can not handle this view type $viewType")
        }
    }
}
