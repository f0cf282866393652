/*
 * Binds one history row: a card with up to four preview images, a scrim, a progress indicator with
 * countdown, a title and an image count. The delegate inflates HistoryItemBinding and wraps it in
 * HistoryRowHolder, whose bindData fills every view from a HistoryAdapterData. Preview images come
 * from one of three sources, chosen by the shape of the result content. loadSelectionImage can
 * swap in another content item's image for promoted selections. Whether content is present decides
 * between the finished look and the in-progress look with spinner and countdown.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.adapter.BaseAdapterViewHolder
import app.adapter.BaseItemDelegate
import app.databinding2.HistoryItemBinding
import app.diff.BaseAdapter
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.isCosplay
import com.elvalia.cosplaylib.feature.talnerix.history.CountDownTextView
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlin.reflect.KClass

class HistoryRowDelegate : BaseItemDelegate() {

    override fun dataClass(): KClass<HistoryAdapterData> {
        return HistoryAdapterData::class
    }

    override fun layoutResId(): Int {
        return R.layout.row_history_list
    }

    /**
     * Both casts throw ClassCastException unless the holder came from createViewHolder and the
     * data is a HistoryAdapterData.
     */
    override fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int) {
        (holder as HistoryRowHolder).bind(data as HistoryAdapterData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {
        // attachToParent is false: parent only supplies layout params, and the root goes into the
        // holder rather than being added to parent here.
        val binding = HistoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HistoryRowHolder(binding, clickListener)
    }

    /**
     * Holds one HistoryItemBinding; bindData sets text, colours, visibility and click listeners
     * anew on each call.
     */
    inner class HistoryRowHolder(
        globalBinding: HistoryItemBinding,
        val clickListener: ((Any) -> Unit)?
    ) : BaseAdapterViewHolder(globalBinding) {

        override fun bindData(data: BaseAdapterData, position: Int) {

            // These bare casts smart-cast data and binding for the rest of the method, and throw
            // if either has another type.
            data as HistoryAdapterData
            binding as HistoryItemBinding

            // set item images
            val firstImage: ImageView = binding.firstImage
            val secondImage: ImageView = binding.secondImage
            val thirdImage: ImageView = binding.thirdImage
            val forthImage: ImageView = binding.forthImage
            listOf(firstImage, secondImage, thirdImage, forthImage).forEach { Glide.with(binding.root.context).clear(it) }
            // Set by any load that is actually issued, on any of the three paths; it later decides
            // the scrim's visibility.
            var hasValidImage = false

            val resultUiData = data.resultUiData
            // prefer the image items of the first content; fall back to image urls when the fourth one is missing
            resultUiData?.content?.getOrNull(0)?.isCosplay()?.images?.let { images ->
                images.getOrNull(0)?.image_url?.let {
                    loadImage(firstImage, it)
                    hasValidImage = true
                }
                images.getOrNull(1)?.image_url?.let {
                    loadImage(secondImage, it)
                    hasValidImage = true
                }
                images.getOrNull(2)?.image_url?.let {
                    loadImage(thirdImage, it)
                    hasValidImage = true
                }
                images.getOrNull(3)?.image_url?.let {
                    loadImage(forthImage, it)
                    hasValidImage = true
                }
            } ?: run {
                // The fallback runs only when the chain above yields null: no content, a first
                // item failing isCosplay, or a null images list. With at most one content item,
                // its image_urls fill the four slots in order; with more items, slot n shows
                // content item n through loadSelectionImage.
                if ((resultUiData?.content?.size ?: 0) <= 1) {
                    resultUiData?.content?.getOrNull(0)?.isCosplay()?.let { content ->
                        content.image_urls?.getOrNull(0)?.let {
                            loadImage(firstImage, it)
                            hasValidImage = true
                        }
                        content.image_urls?.getOrNull(1)?.let {
                            loadImage(secondImage, it)
                            hasValidImage = true
                        }
                        content.image_urls?.getOrNull(2)?.let {
                            loadImage(thirdImage, it)
                            hasValidImage = true
                        }
                        content.image_urls?.getOrNull(3)?.let {
                            loadImage(forthImage, it)
                            hasValidImage = true
                        }
                    }
                } else {
                    // Example: five content items fill slots 0–3 from items 0–3; with three items,
                    // slot 3 finds no item and its ImageView is cleared.
                    loadSelectionImage(data, 0, firstImage) { hasValidImage = true }
                    loadSelectionImage(data, 1, secondImage) { hasValidImage = true }
                    loadSelectionImage(data, 2, thirdImage) { hasValidImage = true }
                    loadSelectionImage(data, 3, forthImage) { hasValidImage = true }
                }
            }

            // Handle overlay visibility
            val overlayView: View = binding.scrim
            if (hasValidImage) {
                overlayView.show()
            } else {
                overlayView.hide()
            }

            // Handle progress and countdown visibility
            val progressIndicator: CircularProgressIndicator = binding.circleProgressBarInf
            val countDownText: CountDownTextView = binding.remainingTime

            // set progress and text
            when {
                // A non-null content list, even an empty one, counts as a finished result: spinner
                // and countdown are gone and both texts use the static white colours.
                data.resultUiData?.content != null -> {
                    progressIndicator.gone()
                    countDownText.gone()
                    binding.headerTryNow.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.cosplaylib_whiteStatic
                        )
                    )
                    binding.expTryNow.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.cosplaylib_whiteStatic70
                        )
                    )
                }

                else -> {
                    // Null content or null resultUiData means still processing, so spinner and
                    // countdown show and the texts use theme colours.
                    progressIndicator.show()
                    countDownText.show()
                    binding.headerTryNow.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.cosplaylib_textColorPrimary
                        )
                    )
                    binding.expTryNow.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.cosplaylib_colorOnPrimary70
                        )
                    )
                }
            }

            val startedDateMillis = data.startTime
            // A missing collection or process_time falls back to 25; the countdown gets its data
            // even when it is hidden.
            val durationInMinutes = data.uploadArgument.galbeRioCollection?.process_time ?: 25
            countDownText.setDataFromText(startedDateMillis, durationInMinutes)

            val cardView = binding.root
            val packNumber =
                cardView.context.getString(R.string.cosplaylib_pack_number, data.id)
            // Title priority: the collection title, else the wellaria string when path is exactly
            // "wellaRia", else the avatars string.
            val title =
                data.uploadArgument.galbeRioCollection?.title ?: if (data.uploadArgument.path == "wellaRia") cardView.context.getString(R.string.cosplaylib_wellaria) else cardView.context.getString(
                    R.string.cosplaylib_avatars
                )
            binding.headerTryNow.text = "$packNumber - $title"

            // Example: no collection, a path other than "wellaRia" and collectionId "ai_avatar" gives
            // "100"; path "wellaRia" or any other id gives "40".
            val outputCount = data.uploadArgument.galbeRioCollection?.output_image_count?.toString()
                ?: if (data.uploadArgument.path != "wellaRia" && data.uploadArgument.collectionId == "ai_avatar") {
                    "100"
                } else {
                    "40"
                }

            binding.expTryNow.text = cardView.context.getString(R.string.cosplaylib_count_images, outputCount)

            // Both listeners are replaced on every bind, so a recycled row never acts on the
            // previous item's data.
            binding.deleteButton.setOnClickListener(SettingsResultCallback(this, data))
            cardView.setOnClickListener(ItemClickListener(this, data))

        }

        /**
         * Glide loads with the row's context into the given view, replacing any earlier request on
         * that view.
         */
        fun loadImage(imageView: ImageView, imageUrl: String) {
            Glide.with((binding as HistoryItemBinding).root.context).load(imageUrl).into(imageView)
        }

        /**
         * Shows content item index in imageView and calls setFlag only when a load is issued; a
         * null item clears the view. If a galbeRioSelections entry with a non-null promotion
         * shares prompt_id with a Cosplay item, the view takes the first url of content item 4
         * instead and returns, even when item 4 is not Cosplay or has no url. Only a missing item
         * 4 falls through to the item's own first url.
         */
        fun loadSelectionImage(
            data: HistoryAdapterData,
            index: Int,
            imageView: ImageView,
            setFlag: () -> Unit
        ) {
            val content = data.resultUiData?.content?.getOrNull(index)
            if (content != null) {
                // a promoted selection shows the image of the fifth content item instead
                val selection =
                    data.uploadArgument.galbeRioSelections?.find {
                        // prompt_id is compared only for Cosplay items, so other content types
                        // never match a selection.
                        it != null && it.promotion != null && content is ContentItem.Cosplay && it.prompt_id == content.prompt_id
                    }
                if (selection != null) {
                    data.resultUiData?.content?.getOrNull(4)?.let { outItem ->
                        if (outItem is ContentItem.Cosplay) {
                            outItem.image_urls?.getOrNull(0)?.let {
                                loadImage(imageView, it)
                                setFlag.invoke()
                            }
                        }
                        return
                    }
                }
                if (content is ContentItem.Cosplay) {
                    content.image_urls?.getOrNull(0)?.let {
                        loadImage(imageView, it)
                        setFlag.invoke()
                    }
                }
            } else {
                Glide.with((binding as HistoryItemBinding).root.context)
                    .clear(imageView)
            }
        }
    }
}
