/*
 * Shows a wide star-rating dialog whose five star containers and menu button each get their own
 * click listener, built from this fragment and an index. Outside code sets the two callbacks and
 * calls setRating or showThankYouToast. The view starts at rating -1, and both callbacks are
 * dropped with the view.
 */
package com.elvalia.dialogslib.rate.noreward

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import binding2.ViewBindingDelegate
import com.elvalia.aitemplate.presenter.quadevo.export.MultiActionClickListener
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareRateClickListener
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardClickHandler
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardMotionImagesClickListener
import com.elvalia.surveynewlib.newsurvey.data.repository.SurveyInitBlock
import dialogslib.R
import rating.RateStarViewState
import ratedialog.DialogslibRateBinding
import app.survey.ActionClickListener
import survey.SurveyClickListener

/**
 * Dialog that asks the user for a star rating.
 */
class RateDialogFragment : DialogFragment() {
    internal val binding by ViewBindingDelegate<DialogslibRateBinding>(R.layout.dialogslib_rate)

    var onRateCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dialog is cancelable only when the arguments carry BUNDLE_KEY_IS_CANCELLABLE as
        // true. With no arguments or no key, it stays false.
        this.isCancelable = arguments?.getBoolean("BUNDLE_KEY_IS_CANCELLABLE") ?: false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val initBlock = SurveyInitBlock(1)
        // The block is skipped when restoring from saved state, so it runs once per fresh dialog
        // rather than on each recreation.
        if (savedInstanceState == null) {
            initBlock.invoke()
        }

        binding.firstStarContainer.setOnClickListener(
            SurveyClickListener(this, 1),
        )

        binding.secondStarContainer.setOnClickListener(
            ProCardClickHandler(this, 3),
        )

        binding.thirdStarContainer.setOnClickListener(
            ActionClickListener(this, 2),
        )

        binding.fourthStarContainer.setOnClickListener(
            MultiActionClickListener(this, 2),
        )

        binding.fifthStarContainer.setOnClickListener(
            SingleCardMotionImagesClickListener(this, 1),
        )

        binding.menuButton.setOnClickListener(
            VideoShareRateClickListener(this, 1),
        )

        return binding.root
    }

    override fun onDestroyView() {
        // Both callbacks are cleared before super.onDestroyView, so the fragment keeps no caller
        // lambdas after its view is gone. A later dismissal then invokes nothing.
        onRateCallback = null
        onDismissCallback = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    fun setRating(rating: Int) {
        // executePendingBindings applies the new state at once instead of on the next frame. For
        // example, setRating(4) replaces the -1 set in onViewCreated.
        binding.ratingViewState = RateStarViewState(rating)
        binding.executePendingBindings()
    }

    fun showThankYouToast() {
        // This uses the application context. If the fragment is detached, the context is null and
        // no toast appears.
        context?.applicationContext?.let {
            Toast.makeText(
                it,
                R.string.twitter_thank_you,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rating is reset to -1 whenever the view is created, so a rating set earlier is not
        // carried across view recreation.
        binding.ratingViewState = RateStarViewState(-1)
        binding.executePendingBindings()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The dialog is not shown when the manager can't take it anymore.
        }
    }

    /** The star listeners' other name for [setRating]. */
    fun handleAction(rating: Int) = setRating(rating)

    companion object {
        /** The dialog with its cancelable flag in its arguments and the two callbacks set. */
        fun newInstance(isCancellable: Boolean, onRate: () -> Unit, onDismiss: () -> Unit) =
            RateDialogFragment().apply {
                arguments = Bundle().apply { putBoolean("BUNDLE_KEY_IS_CANCELLABLE", isCancellable) }
                onRateCallback = onRate
                onDismissCallback = onDismiss
            }
    }
}
