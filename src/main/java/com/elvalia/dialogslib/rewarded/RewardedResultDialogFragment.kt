/*
 * Shows a non-cancellable dialog that reports whether a reward unlock worked, based on an integer
 * argument. onCreate sets the style, and onCreateView hands back the root view from the binding.
 * onViewCreated then fills in the title, the description and an animated icon, and makes the Okay
 * button dismiss the dialog. show() swallows IllegalStateException, so a failed show does nothing.
 */
package com.elvalia.dialogslib.rewarded

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import binding2.ViewBindingDelegate
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogRewardedResultBinding

class RewardedResultDialogFragment : DialogFragment() {

    private val binding: DialogRewardedResultBinding by ViewBindingDelegate(R.layout.dialog_rewarded_result)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling turned off, back presses and taps outside the dialog do nothing, so it
        // closes only through the Okay button or the else branch below.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 when the key is absent, and null arguments give null, so both
        // cases reach the else branch and the dialog closes at once.
        val isRewardEarned = arguments?.getInt("KEY_IS_REWARD_EARNED")

        // 1: reward earned, 2: unlock failed, anything else closes the dialog
        when (isRewardEarned) {
            1 -> {
                binding.tvTitle.text = requireContext().getString(R.string.segmentationuilib_congrats)
                binding.tvDescription.text = requireContext().getString(R.string.segmentationuilib_premium_items_unlocked)
                // If the drawable is not an AnimatedVectorDrawable, the cast yields null and the
                // icon stays still.
                binding.ivIcon.setImageResource(R.drawable.ic_animated_check)
                (binding.ivIcon.drawable as? AnimatedVectorDrawable)?.start()
            }
            2 -> {
                binding.tvTitle.text = requireContext().getString(R.string.segmentationuilib_oops)
                binding.tvDescription.text = requireContext().getString(R.string.segmentationuilib_unlock_failed)
                binding.ivIcon.setImageResource(R.drawable.ic_animated_cross)
                (binding.ivIcon.drawable as? AnimatedVectorDrawable)?.start()
            }
            else -> dismissAllowingStateLoss()
        }

        binding.tvOkay.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // show() commits a transaction, which throws IllegalStateException once the manager has
        // saved its state; catching it means the dialog is just not shown.
        try {
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {
            // Just ignore the exception.
        }
    }
}
