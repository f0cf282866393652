/*
 * Hosts a video share screen: the fragment binds the view model's player to the layout, reads the
 * video URL from its arguments, gives each control a click listener built from the fragment, and
 * observes four LiveData streams through helper observers. Volume follows the lifecycle. The
 * nested layout listener resizes the card to the video's aspect ratio once the container is
 * measured.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import cosplaylib.R
import app.databinding2.VideoCardBinding
import app.events.RateDialogHelper
import kotlinx.coroutines.delay
import app.rating.StoreLauncher

class VideoShareFragment : BaseFragment<VideoCardBinding>() {

    override val viewModel: VideoShareViewModel by lazy {
        ViewModelOrShareSourceFactory(this, 0).invoke() as VideoShareViewModel
    }

    override fun createBinding(): VideoCardBinding {
        return VideoCardBinding.inflate(layoutInflater)
    }

    /**
     * Muting before super silences the player as soon as the fragment leaves the foreground;
     * onResume restores full volume.
     */
    override fun onPause() {
        viewModel.playerController.player.volume = 0f
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.playerController.player.volume = 1f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Logged each time the view is created, so returning from the back stack logs it again.
        viewModel.saveRepository.eventProvider.trackEvent(null, "shareOpen")
        // A missing url argument becomes an empty string rather than null.
        viewModel.setVideoUrl(VideoShareFragmentArgs.fromBundle(requireArguments()).url.orEmpty())

        binding?.apply {
            playerView.player = viewModel.playerController.player

            thumbnailImage.setOnClickListener(VideoShareRateClickListener(this@VideoShareFragment, 0))
            playerView.setOnClickListener(VideoShareDismissClickListener(this@VideoShareFragment))
            // Must run after initViews has set the text, because the gradient length is measured
            // from that text.
            descriptionText.applyGradientEffect()

            fullscreenButton.setOnClickListener(VideoShareFinishClickListener(this@VideoShareFragment, 0))
            muteButton.setOnClickListener(VideoShareNavigateBackClickListener(this@VideoShareFragment, 0))
            controlsLayout.setOnClickListener(VideoShareSaveClickListener(this@VideoShareFragment))
            loadingLayout.setOnClickListener(VideoShareShareClickListener(this@VideoShareFragment))
            titleText.setOnClickListener(VideoShareCopyTagClickListener(this@VideoShareFragment, this))
        }

        // Observers are tied to the view lifecycle, so they stop with the view and are added again
        // on each view creation.
        viewModel.playerState.observe(viewLifecycleOwner, ViewStateBinder(this, 0)::invoke)
        viewModel.combinedPlayerState.observe(viewLifecycleOwner, PlayerLayoutListener(this))
        viewModel.saveState.observe(viewLifecycleOwner, SaveStateObserver(this))
        viewModel.shareState.observe(viewLifecycleOwner, ShareStateObserver(this))
        viewModel.playerController.player.volume = 1f
    }

    /**
     * Fills the description with a formatted string whose placeholder is the app identifier
     * string.
     */
    private fun initViews() {
        binding?.apply {
            descriptionText?.text =
                getString(
                    R.string.cosplaylib_aivideo_the_face_hash,
                    getString(R.string.cosplaylib_app_identifier)
                )
        }
    }

    /**
     * Must be called from a coroutine; after 500 ms it shows the rate dialog, whose callback tries
     * to open the store listing and does nothing once the fragment has no activity.
     */
    internal suspend fun showRateDialogAfterDelay() {
        delay(500)
        RateDialogHelper.show(
            requireActivity().applicationContext,
            childFragmentManager
        ) {
            try {
                StoreLauncher.openStoreListing(activity ?: return@show, null)
            } catch (e: Exception) {
                // Failing to open the store listing is ignored.
            }
        }
    }

    /**
     * Paints the text with a diagonal three-color gradient running from the top-left corner to the
     * measured text width and one text size down; colors are evenly spaced because positions is
     * null, and CLAMP extends the edge colors past those bounds.
     */
    private fun TextView.applyGradientEffect() {
        val textShader: Shader = LinearGradient(
            /* x0 */ 0f,
            /* y0 */ 0f,
            /* x1 */ paint.measureText(this.text.toString()),
            /* y1 */ textSize,
            /* colors */ intArrayOf(
                "#EF6213".toColorInt(),
                "#E446AC".toColorInt(),
                "#B644DE".toColorInt()
            ),
            /* positions */ null,
            /* tileMode */ Shader.TileMode.CLAMP
        )
        paint.shader = textShader
    }


    /**
     * AspectRatioLayoutListener resizes the card view containing the video so that the video's
     * dimensions fit into the measured container while keeping their aspect ratio.
     *
     * @param videoSize VideoShareVideoSizeState - Contains the video's width and height.
     * @param binding - The view binding containing references to the views, including the cardView.
     */
    class AspectRatioLayoutListener(
        private val videoSize: VideoShareVideoSizeState,
        private val binding: VideoCardBinding
    ) : View.OnLayoutChangeListener {
        /**
         * Dividing by the larger ratio keeps both sides inside the container. Example: a 1000x2000
         * container and a 1920x1080 video give 0.54 for height and 1.92 for width, so dividing by
         * 1.92 yields a 1000x562 card.
         */
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first because assigning new layout params requests another layout, which
            // would otherwise call this listener again.
            v.removeOnLayoutChangeListener(this) // Ensure we only run the scaling logic once

            val containerWidth = v.measuredWidth.toFloat()
            val containerHeight = v.measuredHeight.toFloat()
            val videoWidth = videoSize.videoWidth.toFloat()
            val videoHeight = videoSize.videoHeight.toFloat()

            // Calculate the scaling factor for both width and height and choose the larger one
            // so the video fits inside the container while maintaining its aspect ratio.
            val scaleFactor = maxOf(videoHeight / containerHeight, videoWidth / containerWidth)

            // Adjust the card view's width and height based on the scaling factor
            val cardView = binding.cardView
            val layoutParams = cardView.layoutParams

            // Calculate new width and height for the card view, based on the video's dimensions
            layoutParams.width = (videoWidth / scaleFactor).toInt()
            layoutParams.height = (videoHeight / scaleFactor).toInt()

            // Apply the updated layout parameters to make the cardView resize the video
            cardView.layoutParams = layoutParams
        }
    }

}
