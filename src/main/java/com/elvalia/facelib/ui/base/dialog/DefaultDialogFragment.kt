/*
 * Shows a themed modal dialog whose image, title, body and buttons come from a
 * DefaultDialogFragmentData in the fragment arguments, and reports the user's choice through the
 * fragment result API. The arguments also carry a cancellable flag and a request key. onCreate
 * applies cancelability and theme, and onViewCreated binds every view from the data. The primary
 * button, the secondary button and an outside cancel each publish a DefaultAction wrapping the
 * request key under the single result key "DefaultDialogResultHelper", so listeners tell dialogs
 * apart by the key inside the action. Arguments must be set before creation, because
 * requireArguments throws without them.
 */
package com.elvalia.facelib.ui.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.common.ImageData
import databinding.FacelibDialogFragmentDefaultBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import kotlin.NoWhenBranchMatchedException
import res.DimenIds
import res.DrawableIds
import res.LayoutIds
import res.StyleIds
import terms.TermsOfUseFormatter

class DefaultDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Defaults to true when the flag is absent. When it is false, back presses and outside
        // taps do not cancel, so onCancel never runs and no OutSide result is sent.
        isCancelable =
            requireArguments().getBoolean("DefaultDialogFragmentCancellable", true)

        // Called before super.onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, StyleIds.FaceLibDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        val view = inflater.inflate(
            LayoutIds.facelib_dialog_fragment_default,
            container,
            false
        )

        // This binding only supplies the root; onViewCreated binds the same view again to reach
        // its children.
        val binding = FacelibDialogFragmentDefaultBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FacelibDialogFragmentDefaultBinding.bind(view)

        // Without data the dialog closes at once, sends no result and skips all binding.
        val defaultDialogFragmentData =
            requireArguments().getParcelable<DefaultDialogFragmentData>("DefaultDialogFragmentBundle")
                ?: return dismissAllowingStateLoss()

        // ImageData is abstract rather than sealed, so the when needs an else branch, and any
        // other subclass throws here.
        when (val imageData = defaultDialogFragmentData.imgData) {
            ImageData.None -> {
                binding.imgIcon.hide()
                binding.imgPhoto.hide()
            }

            is ImageData.Photo -> {
                // The corner radius comes from a dimension resource, so the rounding scales with
                // screen density.
                val radius = resources.getDimensionPixelSize(
                    DimenIds.face_lib_dialog_image_corner_radius
                )

                val roundedCorners = RoundedCorners(radius)
                val options = RequestOptions.bitmapTransform(roundedCorners)
                val constraintLayoutParams =
                    binding.imgPhoto.layoutParams as ConstraintLayout.LayoutParams
                // For width 1080 and height 720 this gives "1080:720", so ConstraintLayout sizes
                // the photo view to that aspect before Glide fills it.
                constraintLayoutParams.dimensionRatio =
                    imageData.width.toString() + ":" + imageData.height

                Glide.with(binding.root.context)
                    .load(imageData.imgResID)
                    .apply(options)
                    .into(binding.imgPhoto)
                binding.imgIcon.hide()
            }

            is ImageData.SquareImage -> {
                // Square images go into the icon view with no rounding or ratio change.
                Glide.with(binding.root.context)
                    .load(imageData.imgResID)
                    .into(binding.imgIcon)
                binding.imgPhoto.hide()
            }

            else -> throw NoWhenBranchMatchedException()
        }

        binding.txtBody.apply {
            // The formatter turns the body's resource id into text. LinkMovementMethod makes
            // clickable spans, such as the one HtmlData adds, react to taps.
            val formatter = TermsOfUseFormatter(this@DefaultDialogFragment)
            text = defaultDialogFragmentData.bodyTextData.resolveText(formatter)
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.txtTitle.setText(defaultDialogFragmentData.titleResID)

        binding.btnDialogPrimary.apply {
            setText(defaultDialogFragmentData.primaryBtnResID)

            // The pro flag only swaps the background drawable; the text and click behaviour stay
            // the same.
            val bgResId:Int = if (defaultDialogFragmentData.useProPrimaryButtonBg) {
                DrawableIds.facelib_dialog_pro_primary_btn_bg
            } else {
                DrawableIds.facelib_dialog_primary_btn_bg
            }

            setBackgroundResource(bgResId)

            // The request key is read from the arguments at click time and wrapped in YesDoIt, so
            // the listener knows which dialog answered.
            setOnClickListener { dialog ->
                val doAction = DefaultAction.Primary(
                    requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                )

                // The result is set before dismissing. dismissAllowingStateLoss avoids an
                // exception when the host state is already saved.
                setFragmentResult(
                    "DefaultDialogResultHelper",
                    Bundle().apply { putParcelable("DefaultDialogResultHelper", doAction) }
                )

                this@DefaultDialogFragment.dismissAllowingStateLoss()
            }
        }

        binding.btnDialogSecondary.apply {
            // A resource id of 0 means no secondary button, so the button is hidden instead of
            // given text.
            when (val btnResId = defaultDialogFragmentData.secondaryBtnResID) {
                0 -> hide()
                else -> setText(btnResId)
            }

            setOnClickListener { dialog ->
                val doAction = DefaultAction.Secondary(
                    requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                )

                setFragmentResult(
                    "DefaultDialogResultHelper",
                    Bundle().apply { putParcelable("DefaultDialogResultHelper", doAction) }
                )

                this@DefaultDialogFragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Runs only on back press or outside tap while cancelable. Button clicks dismiss rather than
     * cancel, so each close path publishes exactly one result.
     */
    override fun onCancel(dialog: DialogInterface) {

        val doAction = DefaultAction.OutSide(
            requireArguments().getString("DefaultDialogFragmentRequestKey", "")
        )

        setFragmentResult(
            "DefaultDialogResultHelper",
            Bundle().apply { putParcelable("DefaultDialogResultHelper", doAction) }
        )

        super.onCancel(dialog)
    }

    /**
     * If the manager rejects the transaction with IllegalStateException, the dialog is not shown
     * and no result is ever sent.
     */
    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {

        }
    }

}
