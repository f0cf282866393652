/*
 * Shows the saved, edited image and lets the user share it, remove its watermark through a
 * purchase, go back or home, and see a rate dialog, a full-screen ad and a native ad. onCreate
 * reads the ShareFragmentRequest argument and builds a ShareViewModel from it and the saved
 * bundle. onViewCreated renders the view model's result state through ShareStateHandler, shows its
 * share failures and turns the user's navigation clicks into fragment results. Every outcome leaves through
 * sendFragmentResult under the request's own requestKey, so the caller must pass the argument and
 * listen on that key.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import billing.AcquisitionEnvironment
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.R as AdlibR
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.NativeAdTheme
import app.databinding.ShareBinding
import editorsession.FaceEditorSession
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.collectSharedFlow
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.collectStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import app.events.RateDialogHelper
import app.rating.StoreLauncher

class ShareFragment : Fragment() {

    /**
     * Set when the native-ad coroutine starts, so that onDestroyView can empty and hide the same
     * container; it stays null if the view is destroyed before that.
     */
    private var nativeAdContainer: LinearLayout? = null
    /**
     * Assigned in onCreate, which runs before onViewCreated and the click handlers read it;
     * onSaveInstanceState still checks isInitialized before reading it.
     */
    lateinit var viewModel: ShareViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a fragment created without this argument throw at once instead of failing
        // later in sendFragmentResult.
        val shareFragmentRequest = arguments?.getParcelable<ShareFragmentRequest>(
            "ARGUMENT_KEY_SHARE_FRAGMENT_REQUEST"
        )!!

        // ViewModelProvider hands back the existing instance after a configuration change, so the
        // initializer runs only when no ShareViewModel is stored for this fragment yet.
        viewModel = ViewModelProvider(
            this, ViewModelProvider.Factory.from(
                ViewModelInitializer(ShareViewModel::class.java) {
                    // The bundle passed here is the one onSaveInstanceState filled with the saved
                    // image path under shareSaveStateKey.
                    ShareCallback(0, shareFragmentRequest, savedInstanceState).invoke(this) as ShareViewModel
                }
            )
        ).get(ShareViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This binding is used only to reach the root; onViewCreated binds the same view again to
        // wire it up.
        val binding = ShareBinding.bind(inflater.inflate(R.layout.fragment_share, container, false))
        val view = binding.root
        // Lets the root take focus even in touch mode, so it holds focus while the screen is
        // shown.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        return view
    }

    override fun onDestroyView() {
        // Drops the ad view and hides the container before the view hierarchy goes away.
        nativeAdContainer?.removeAllViews()
        nativeAdContainer?.hide()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // save view model states
        if (::viewModel.isInitialized) {
            // Only the saved file path is kept across process death; the cast assumes the state is
            // always a ShareSaveState.
            val shareSaveState = viewModel.readOnlyResultState.value as ShareSaveState
            outState.putString("shareSaveStateKey", shareSaveState.path)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = ShareBinding.bind(view)

        val shapePathModel = binding.roundedImageView.shapeAppearanceModel
        // toBuilder keeps the image's other shape settings and only replaces the corner size,
        // which the dimension gives in pixels.
        val shapePathBuilder = shapePathModel.toBuilder()
        val cornerSize = resources.getDimensionPixelSize(R.dimen.share_image_corner_radius)
        shapePathBuilder.setAllCornerSizes(cornerSize.toFloat())
        binding.roundedImageView.shapeAppearanceModel = shapePathBuilder.build()

        // Each new result state is drawn by ShareStateHandler, which gets both the binding and
        // this fragment.
        collectStateFlow(viewModel.readOnlyResultState, ShareStateHandler(binding,this))

        // A share that fails is reported to the user with the view model's message.
        collectSharedFlow(viewModel.eventFlow) { action: ShareErrorMessage ->
            Toast.makeText(view.context, action.provideText(view.context), Toast.LENGTH_SHORT).show()
        }

        //MEMO:: Handling visibility when user purchase
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle at CREATED keeps collecting for as long as the view exists, so the
            // watermark button disappears right after a purchase and comes back if pro status is
            // lost.
            AcquisitionEnvironment.getInstance(requireContext().applicationContext)
                .isAppProAsFlow()
                .flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.CREATED
                )
                .collectLatest { isAppPro ->
                    binding.btnRemoveWatermark.visibility = if (isAppPro) View.GONE else View.VISIBLE
                }
        }


        binding.imgBack.setOnClickListener {
            // Going back reports Closed, while the home button reports HomeClicked.
            sendFragmentResult(ShareFragmentResultAction.Closed)
        }

        binding.imgHome.setOnClickListener {
            sendFragmentResult(ShareFragmentResultAction.HomeClicked)
        }

        binding.btnRemoveWatermark.setOnClickListener {
            // The click job stops a second tap from starting another purchase while one is
            // running; both callbacks cancel it, so the button works again afterwards.
            if (!isClickJobActive()) {
                startClickJob()
                removeWaterMarkForShareImage(
                    context = view.context,
                    bitmap = viewModel.fragmentContext.bitmap,
                    afterWatermarkRemoved = {
                        sendFragmentResult(
                            ShareFragmentResultAction.ProClicked(it)
                        )
                        cancelClickJob()
                    },
                    afterPurchaseFailed = {
                        shareImage(
                            context = view.context,
                            bitmap = viewModel.fragmentContext.bitmap
                        )
                        cancelClickJob()
                    })
            }
        }

        binding.imgShare.setOnClickListener {
            // The share buttons all read the saved path from the current state; this one leaves
            // out socialMedia for a generic share, and the buttons below name a target app.
            val savedState = viewModel.readOnlyResultState.value as ShareSaveState
            shareImageWithSavedPath(
                context = view.context,
                bitmap = viewModel.fragmentContext.bitmap,
                sharedImagePath = savedState.path
            )
        }

        binding.imgWhatsapp.setOnClickListener {

            val savedState = viewModel.readOnlyResultState.value as ShareSaveState
            shareImageWithSavedPath(
                context = view.context,
                bitmap = viewModel.fragmentContext.bitmap,
                sharedImagePath = savedState.path,
                socialMedia = SocialMediaEnum.WHATSAPP
            )
        }

        binding.imgInstagram.setOnClickListener {

            val savedState = viewModel.readOnlyResultState.value as ShareSaveState
            shareImageWithSavedPath(
                context = view.context,
                bitmap = viewModel.fragmentContext.bitmap,
                sharedImagePath = savedState.path,
                socialMedia = SocialMediaEnum.INSTAGRAM
            )
        }

        binding.imgFacebook.setOnClickListener {

            val savedState = viewModel.readOnlyResultState.value as ShareSaveState
            shareImageWithSavedPath(
                context = view.context,
                bitmap = viewModel.fragmentContext.bitmap,
                sharedImagePath = savedState.path,
                socialMedia = SocialMediaEnum.FACEBOOK
            )
        }

        // Both events are tracked each time the view is created, so returning to this screen
        // counts again.
        EventBox.sendEvent(Event("app_convert", linkedMapOf(), linkedMapOf<String, Any?>()))

        EventBox.sendEvent(
            Event(
                "shareOpen",
                linkedMapOf(
                    "imgSrc" to FaceEditorSession.source,
                    "imgId" to FaceEditorSession.id
                ),
                linkedMapOf<String, Any?>(),
            )
        )

        // show rate us dialog
        val isRateDialogBeModeCrossActionShown = RateDialogHelper.isRateDialogBeModeCrossActionShown(requireActivity().applicationContext)
        // Either the rate dialog or the ad is shown on a visit, never both.
        if (isRateDialogBeModeCrossActionShown) {
            lifecycleScope.launch {
                // The dialog waits 1.5 seconds after the screen opens; it uses the fragment's
                // lifecycleScope, so it is cancelled if the fragment is destroyed first.
                delay(1500L)
                RateDialogHelper.show(
                    requireActivity().applicationContext,
                    childFragmentManager,
                ) {
                    // activity?.let skips opening the store if the fragment is no longer attached
                    // when the dialog's action runs.
                    activity?.let { StoreLauncher.openStoreListing(it, null) }
                }
            }
        }else{
            AdManager.showAd(requireActivity())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            nativeAdContainer = binding.shareNativeAdFront

            // Native ads need an initialized controller, and a missing one fails here with an
            // exception.
            val adController = AdManager.controller
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            // collectLatest redraws the container on every new ad state: Failed empties and hides
            // it, and Loaded replaces its content with a freshly inflated ad view.
            adController.getNativeAd().collectLatest { nativeAd ->
                when (nativeAd) {
                    is NativeAdState.Failed, NativeAdState.NotLoaded -> {
                        binding.shareNativeAdFront.removeAllViews()
                        binding.shareNativeAdFront.hide()
                    }

                    is NativeAdState.Loaded -> {
                        // The ad view is inflated with no parent, so its root layout params are
                        // not applied until it is added to the container below.
                        val nativeAdView =
                            layoutInflater.inflate(R.layout.admob_native_ad_no_media, null)
                                    as NativeAdView

                        val loadedAd = nativeAd.nativeAd
                        // The theme is fixed to Dark here, so each when below picks the dark
                        // background and text styles.
                        val adTheme = NativeAdTheme.Dark
                        // Blocking descendant focus keeps the ad's child views from taking focus
                        // away from the share screen.
                        nativeAdView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        // Registering the body, headline and button with the NativeAdView lets the
                        // ads SDK treat them as this ad's asset views for clicks and reporting.
                        nativeAdView.bodyView = nativeAdView.findViewById(AdlibR.id.appinstall_body)
                        nativeAdView.headlineView = nativeAdView.findViewById(AdlibR.id.appinstall_headline)
                        nativeAdView.callToActionView = nativeAdView.findViewById(AdlibR.id.appinstall_call_to_action)
                        try {
                            val innerCard = nativeAdView.findViewById<ConstraintLayout>(AdlibR.id.layout_inner_card)
                            innerCard.setBackgroundResource(
                                when (adTheme) {
                                    NativeAdTheme.Dark -> AdlibR.drawable.adlib_native_card_bg_dark
                                    NativeAdTheme.Light -> AdlibR.drawable.adlib_native_card_bg_light
                                }
                            )

                            // The safe casts skip styling for any asset view that is missing or is
                            // not an AppCompatTextView, leaving the other views untouched.
                            val bodyTextView = nativeAdView.bodyView as? AppCompatTextView
                            if (bodyTextView != null) {
                                bodyTextView.text = loadedAd.body
                                when (adTheme) {
                                    NativeAdTheme.Dark -> bodyTextView.setTextAppearance(AdlibR.style.AdlibNativeBodyTextStyleDark)
                                    NativeAdTheme.Light -> bodyTextView.setTextAppearance(AdlibR.style.AdlibNativeBodyTextStyleLight)
                                }
                            }

                            val headlineTextView = nativeAdView.headlineView as? AppCompatTextView
                            if (headlineTextView != null) {
                                headlineTextView.text = loadedAd.headline
                                when (adTheme) {
                                    NativeAdTheme.Dark -> headlineTextView.setTextAppearance(AdlibR.style.AdlibNativeHeadlineTextStyleDark)
                                    NativeAdTheme.Light -> headlineTextView.setTextAppearance(AdlibR.style.AdlibNativeHeadlineTextStyleLight)
                                }
                            }

                            val callToActionTextView = nativeAdView.callToActionView as? AppCompatTextView
                            if (callToActionTextView != null) {
                                callToActionTextView.text = loadedAd.callToAction
                                when (adTheme) {
                                    NativeAdTheme.Dark -> callToActionTextView.setTextAppearance(AdlibR.style.AdlibNativeBtnTextStyleDark)
                                    NativeAdTheme.Light -> callToActionTextView.setTextAppearance(AdlibR.style.AdlibNativeBtnTextStyleLight)
                                }
                            }
                        } catch (e: Exception) {
                            // Styling is best effort; the ad is still bound below
                        }
                        // The ad is bound only after its asset views are registered above, so
                        // those views are known to the SDK when the ad is set.
                        nativeAdView.setNativeAd(loadedAd)

                        // Old content is removed first, so a newly loaded ad replaces the previous
                        // one instead of stacking under it.
                        binding.shareNativeAdFront.removeAllViews()
                        binding.shareNativeAdFront.addView(nativeAdView)
                        binding.shareNativeAdFront.show()
                    }
                }
            }
        }
    }

    /**
     * The request is read again from the arguments because its requestKey is the channel the
     * caller listens on; the action is packed as a Parcelable under
     * RESULT_KEY_SHARE_FRAGMENT_RESULT.
     */
    fun sendFragmentResult(shareFragmentResultAction: ShareFragmentResultAction) {
        val fragmentRequest = arguments?.getParcelable<ShareFragmentRequest>(
            "ARGUMENT_KEY_SHARE_FRAGMENT_REQUEST"
        )!!
        val bundle = Bundle().apply {
            putParcelable("RESULT_KEY_SHARE_FRAGMENT_RESULT", shareFragmentResultAction)
        }
        setFragmentResult(fragmentRequest.requestKey, bundle)
    }

    /**
     * Shares the saved picture, with the named app or through the system chooser.
     */
    private fun shareImageWithSavedPath(
        context: Context,
        bitmap: Bitmap?,
        sharedImagePath: String?,
        socialMedia: SocialMediaEnum? = null,
    ) {
        viewModel.onShare(socialMedia?.shareTarget ?: ShareTarget.OtherShareTarget.INSTANCE)
    }

    private fun shareImage(context: Context, bitmap: Bitmap?) {
        shareImageWithSavedPath(context, bitmap, viewModel.readOnlyResultState.value.path)
    }

    /**
     * The watermark goes with a purchase: the caller opens the paywall for the share screen's
     * watermark, and the view model saves the picture again without it once the user is pro.
     */
    private fun removeWaterMarkForShareImage(
        context: Context,
        bitmap: Bitmap?,
        afterWatermarkRemoved: (PaywallSource) -> Unit,
        afterPurchaseFailed: () -> Unit,
    ) {
        afterWatermarkRemoved(PaywallSource.SHARE_WATERMARK)
    }

    /** Keeps a second tap on the watermark button from starting another purchase. */
    private var clickJob: Job? = null

    private fun isClickJobActive(): Boolean = clickJob?.isActive == true

    private fun startClickJob() {
        clickJob = Job()
    }

    private fun cancelClickJob() {
        clickJob?.cancel()
    }
}
