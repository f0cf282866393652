/*
 * The tricky bottom-sheet paywall ("p3TrickyZero9"): its view model is built from the request in
 * its arguments, its purchase row is the compact binding that the state renderer fills, and its
 * outcome goes back as a fragment result under the request's key. The sheet can be dismissed only
 * while no purchase runs, and the offer is turned down once.
 */
package com.elvalia.paywalllib.paywalls.trickybottomsheet

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.paywall3.CompactBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TrickyBottomSheetDialog : BottomSheetDialogFragment() {

    internal lateinit var viewModel: TrickyBottomSheetViewModel

    /** True until the offer is turned down, so the rejection is reported once. */
    var canReject = true

    var backPressedCallback: OnBackPressedCallback? = null

    /** The sheet's behaviour, once its dialog shows it. */
    var shareDelegate: BottomSheetBehavior<FrameLayout>? = null

    /** The purchase row: its title carries the price, the frames the progress. */
    var bottomSheetProfileDialog: CompactBinding? = null

    var isDialogCancelable: Boolean
        get() = isCancelable
        set(value) {
            isCancelable = value
        }

    val request: TrickyBottomSheetData
        get() = requireArguments().getParcelable<TrickyBottomSheetData>(ARGUMENT_KEY)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = request
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { TrickyBottomSheetViewModel(data) }
        })[TrickyBottomSheetViewModel::class.java]
    }

    fun sendResult(result: TrickyBottomSheetResult) {
        setFragmentResult(request.requestKey, Bundle().apply { putParcelable(RESULT_KEY, result) })
    }

    fun finishWithResult(reason: TrickyBottomSheetResult) = sendResult(reason)

    companion object {
        const val ARGUMENT_KEY = "ARGUMENT_KEY_TRICKY_BOTTOM_SHEET_REQUEST"
        const val RESULT_KEY = "RESULT_KEY_TRICKY_BOTTOM_SHEET_RESULT"
    }
}
