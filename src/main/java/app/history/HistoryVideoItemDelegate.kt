/*
 * Supplies the list-row delegate for HistoryVideoData entries: it inflates a horizontal row,
 * checks that every required child view exists, wraps them in an AiAvatarHistoryItemBinding and
 * hands that binding to HistoryVideoViewHolder. bindViewHolder casts the holder and data and
 * forwards them to the holder's bind. onBind shows or hides the loading layout based on the url,
 * then sets texts, click listeners and a countdown. It then builds a muted, looping, paused
 * ExoPlayer. The player is stored on the HistoryVideoData rather than on the holder, and
 * onRecycled reaches it through historyVideo to stop and release it.
 */
package app.history

import adapter.BaseAdapterViewHolder
import adapter.BaseItemDelegate
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.R
import app.databinding2.AiAvatarHistoryItemBinding
import app.diff.BaseAdapter
import callback.OneArgCallback
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.elvalia.cosplaylib.feature.talnerix.history.CountDownTextView
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlin.reflect.KClass
import viewbinding.ViewFinder

/**
 * layoutRes and the layout inflated in createViewHolder name the same resource, so both must
 * change together.
 */
class HistoryVideoItemDelegate : BaseItemDelegate() {

    override fun layoutResId(): Int =
        R.layout.aiavatarcosplaylib_row_history_giff_horizontal

    override fun dataClass(): KClass<HistoryVideoData> =
        HistoryVideoData::class

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        listener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {
        // The parent only supplies layout params here; with attachToRoot false the view is
        // returned unattached.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.aiavatarcosplaylib_row_history_giff_horizontal, parent, false)
        // Every required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.circleProgressBarInfCountDown
        // The progress indicator, imageHolder, playButton and typeText are only checked for
        // presence and are never passed to the binding.
        if (ViewFinder.findChildViewById<CircularProgressIndicator>(missingId, view) != null) {
            missingId = R.id.cl_loading
            val clLoading = ViewFinder.findChildViewById<ConstraintLayout>(missingId, view)
            if (clLoading != null) {
                missingId = R.id.deleteButton
                val deleteButton = ViewFinder.findChildViewById<FrameLayout>(missingId, view)
                if (deleteButton != null) {
                    missingId = R.id.expTryNow
                    val expTryNow = ViewFinder.findChildViewById<TextView>(missingId, view)
                    if (expTryNow != null) {
                        missingId = R.id.headerTryNow
                        val headerTryNow = ViewFinder.findChildViewById<TextView>(missingId, view)
                        if (headerTryNow != null) {
                            missingId = R.id.image
                            val image = ViewFinder.findChildViewById<PlayerView>(missingId, view)
                            if (image != null) {
                                missingId = R.id.imageHolder
                                if (ViewFinder.findChildViewById<CardView>(missingId, view) != null) {
                                    missingId = R.id.playButton
                                    if (ViewFinder.findChildViewById<ImageView>(missingId, view) != null) {
                                        missingId = R.id.remainingTime
                                        val remainingTime =
                                            ViewFinder.findChildViewById<CountDownTextView>(missingId, view)
                                        if (remainingTime != null) {
                                            missingId = R.id.typeText
                                            if (ViewFinder.findChildViewById<TextView>(missingId, view) != null) {
                                                // The root is cast to ConstraintLayout, so a layout
                                                // with a different root type throws
                                                // ClassCastException here.
                                                val binding = AiAvatarHistoryItemBinding(
                                                    view as ConstraintLayout,
                                                    clLoading,
                                                    deleteButton,
                                                    expTryNow,
                                                    headerTryNow,
                                                    image,
                                                    remainingTime
                                                )
                                                return HistoryVideoViewHolder(binding, listener)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, and missingId still holds the id last assigned;
        // for example, if deleteButton is absent the message names R.id.deleteButton.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Both casts hold only when the holder came from createViewHolder and the data is a
     * HistoryVideoData, as dataClass declares.
     */
    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        (holder as HistoryVideoViewHolder).bind(data as HistoryVideoData, position)
    }

    class HistoryVideoViewHolder(
        binding: AiAvatarHistoryItemBinding,
        val clickListener: OneArgCallback<Any, Unit>?
    ) : BaseAdapterViewHolder(binding) {

        private val itemBinding: AiAvatarHistoryItemBinding = binding

        /**
         * Set on every bind before the player is created, because onRecycled finds the player to
         * release only through this field.
         */
        var historyVideo: HistoryVideoData? = null

        override fun bindData(data: BaseAdapterData, position: Int) {
            val historyVideoData = data as HistoryVideoData
            onRecycled()
            historyVideo = historyVideoData

            // A null url keeps the loading overlay visible; any failure from hide or show is
            // printed and binding continues.
            try {
                if (historyVideoData.url != null) {
                    itemBinding.clLoading.hide()
                } else {
                    itemBinding.clLoading.show()
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            itemBinding.apply {
                val context = root.context

                // The data id is formatted into the pack-number string; the title below is always
                // the creating string, whatever the url is.
                subtitleText.text =
                    context.getString(R.string.cosplaylib_pack_number, historyVideoData.id)
                
                val titleText = context.getString(R.string.cosplaylib_creating)
                this.titleText.text = titleText

                // A new listener is set on every bind, replacing the one built for the previously
                // bound data.
                root.setOnClickListener(
                    ItemClickListener(this@HistoryVideoViewHolder, historyVideoData)
                )

                frameContainer.setOnClickListener(
                    DeleteClickListener(this@HistoryVideoViewHolder, historyVideoData, 0)
                )

                // The countdown length falls back to 25 when galbeRioCollection or its
                // process_time is null; for example, process_time 40 gives 40 and a missing
                // collection gives 25.
                val processTimeInt =
                    historyVideoData.uploadArgument.galbeRioCollection?.process_time ?: 25

                countDownText.setDataFromText(
                    historyVideoData.startTime, processTimeInt, false,
                    TitleTextSetter(this@HistoryVideoViewHolder)
                )

                try {
                    // A new player is built on every bind, loops its single item with
                    // REPEAT_MODE_ONE and is kept on the data object.
                    historyVideo?.player =
                        ExoPlayer.Builder(itemBinding.root.context).build()?.apply {
                            setRepeatMode(Player.REPEAT_MODE_ONE)
                            playWhenReady = playWhenReady
                        }

                    playerView.player = historyVideo?.player
                    val mediaItem = MediaItem.fromUri(Uri.parse(historyVideo?.url))
                    // Each player call sits in its own try, so a failing setMediaItem still lets
                    // seekTo, prepare and setVolume run. A failure while building the player or
                    // parsing the uri skips every remaining step.
                    try {
                        historyVideo?.player?.setMediaItem(mediaItem)
                    } catch (e: Exception) {
                    }

                    try {
                        historyVideo?.player?.seekTo(0)
                    } catch (e: Exception) {
                    }

                    try {
                        historyVideo?.player?.prepare()
                    } catch (e: Exception) {
                    }

                    try {
                        // Volume 0 mutes the clip, and the pause below leaves it prepared at
                        // position 0 rather than playing.
                        historyVideo?.player?.setVolume(0f)
                    } catch (e: Exception) {
                    }

                    historyVideo?.player?.pause()
                } catch (e: Exception) {
                }
            }
        }

        /**
         * The reference is cleared after release, so a later recycle finds null and does nothing.
         * If stop or release throws, the reference stays set.
         */
        override fun onRecycled() {
            try {
                historyVideo?.player?.stop()
                historyVideo?.player?.release()
                historyVideo?.player = null
            } catch (e: Exception) {
            }
        }
    }
}
