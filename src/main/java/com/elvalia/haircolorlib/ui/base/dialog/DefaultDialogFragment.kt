/*
 * Builds a dialog from a DefaultDialogFragmentData stored in its arguments and reports the user's
 * choice through the fragment result API. onCreate reads the cancelable flag from the arguments.
 * onViewCreated reads the data and fills in the image, texts and buttons. Every outcome (primary,
 * secondary or cancel) is posted under the same result key and bundle key. Each one carries the
 * request key from the arguments, so a listener can tell apart several dialogs that share one
 * result channel.
 */
package com.elvalia.haircolorlib.ui.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.elvalia.haircolorlib.ui.base.DefaultAction
import com.elvalia.haircolorlib.ui.common.ImageData
import res.Dimen
import res.Drawable
import res.Layout
import res.Style
import ui.binding.DialogContentBinding

class DefaultDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing flag means cancelable. setStyle must run before the dialog is created, so both
        // settings precede super.onCreate.
        isCancelable =
            requireArguments().getBoolean("DefaultDialogFragmentCancellable", true)
        setStyle(STYLE_NORMAL, Style.HaircolorlibDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (th: IllegalStateException) {
            // The dialog is silently skipped when it can't be shown.
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container, because DialogFragment puts it in the dialog
        // itself. The binding here only returns its root, and onViewCreated binds the same view
        // again.
        return DialogContentBinding.bind(
            inflater.inflate(
                Layout.haircolorlib_dialog_fragment_default,
                container,
                false
            )
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogContentBinding.bind(view)
        // requireArguments throws if the fragment has no arguments at all. A missing data entry
        // instead dismisses at once, so nothing is drawn and no result is posted.
        val data = requireArguments().getParcelable<DefaultDialogFragmentData>(
            "DefaultDialogFragmentBundle"
        )
        if (data == null) {
            dismissAllowingStateLoss()
            return
        }
        val imgData = data.imgData
        // At most one of the two image views stays visible, and for None both are hidden.
        when (imgData) {
            ImageData.None -> {
                binding.imgIcon.hide()
                binding.imgPhoto.hide()
            }
            is ImageData.SquareImage -> {
                Glide.with(binding.root.context)
                    .load(imgData.imgResID)
                    .into(binding.imgIcon)
                binding.imgPhoto.hide()
            }
            is ImageData.Photo -> {
                val transformation = RoundedCorners(
                    resources
                        .getDimensionPixelSize(Dimen.haircolorlib_dialog_image_corner_radius)
                )

                val options = RequestOptions.bitmapTransform(transformation)
                (binding.imgPhoto.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The constraint ratio follows the photo's own proportions. For example, width
                    // 1080 and height 1920 gives "1080:1920", so the view's shape matches the
                    // photo before Glide loads it.
                    dimensionRatio = "${imgData.width}:${imgData.height}"
                }
                Glide.with(binding.root.context)
                    .load(imgData.imgResID)
                    .apply(options)
                    .into(binding.imgPhoto)

                binding.imgIcon.hide()
            }
        }
        // getString turns each resource id into text. HtmlData returns styled, spannable text, and
        // Default returns the plain string.
        val text = data.bodyTextData.resolveText { getString(it) }
        binding.tvBody.apply {
            setText(text)
            // Without LinkMovementMethod, clickable spans in the text would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        binding.tvTitle.setText(data.titleResID)
        binding.btnPrimary.apply {
            setText(data.primaryBtnResID)
            setBackgroundResource(
                if (data.useProPrimaryButtonBg) {
                    Drawable.haircolorlib_dialog_pro_primary_btn_bg
                } else {
                    Drawable.haircolorlib_dialog_primary_btn_bg
                }
            )
        }

        binding.btnSecondary.apply {
            data.secondaryBtnResID.let {
                // A secondaryBtnResID of 0 means no secondary button. The view is hidden, so its
                // click listener below can never fire.
                if (it == 0) hide()
                else setText(it)
            }
        }


        // The dialog dismisses before posting DefaultAction.Primary. If the arguments hold no
        // request key, the action carries an empty string.
        binding.btnPrimary.setOnClickListener {
            dismissAllowingStateLoss()
            setFragmentResult(
                "DefaultDialogResultHelper",
                bundleOf(
                    "DefaultDialogResultHelper" to DefaultAction.Primary(
                        requireArguments().getString(
                            "DefaultDialogFragmentRequestKey",
                            ""
                        )
                    )
                )
            )
        }
        // Mirrors the primary handler but posts DefaultAction.Secondary under the same keys.
        binding.btnSecondary.setOnClickListener {
            dismissAllowingStateLoss()
            setFragmentResult(
                "DefaultDialogResultHelper",
                bundleOf(
                    "DefaultDialogResultHelper" to DefaultAction.Secondary(
                        requireArguments().getString(
                            "DefaultDialogFragmentRequestKey",
                            ""
                        )
                    )
                )
            )
        }
    }

    /**
     * This runs only on a cancel, such as back or a touch outside while cancelable, never after
     * the button dismissals. As a result, each outcome produces exactly one result. The OutSide
     * action is posted before super.onCancel runs.
     */
    override fun onCancel(dialog: DialogInterface) {
        setFragmentResult(
            "DefaultDialogResultHelper",
            bundleOf(
                "DefaultDialogResultHelper" to DefaultAction.OutSide(
                    requireArguments().getString(
                        "DefaultDialogFragmentRequestKey",
                        ""
                    )
                )
            )
        )
        super.onCancel(dialog)
    }
}
