/*
 * Abstract base for bottom sheet dialogs whose subclasses supply a view binding and a view model.
 * Once the view exists, it keeps writing the validity of PayBoxInstance's subscription data into
 * the view model's state while the view is at least STARTED.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    var activityListener: BaseActivity.BaseActivityListener? = null

    abstract val viewModel: BaseViewModel
    abstract fun getBinding(): VB?

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host context does not implement BaseActivityListener, the cast throws, the
            // stack trace is printed and activityListener stays null, so users of it must handle
            // null.
            activityListener = context as BaseActivity.BaseActivityListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null binding means no view, and the fragment framework then never calls onViewCreated,
        // so the subscription collection below never starts.
        return getBinding()?.root
    }

    /**
     * These overrides are final and only delegate to super, so subclasses cannot hook view
     * destruction or detach.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops work for an older emission once a newer one arrives, so the
                // view model's state always ends up holding isValid() of the latest subscription
                // data.
                PayBoxInstance.getSubscriptionsFlow().collectLatest { subscriptionData ->
                    viewModel._isPremiumUser.value = subscriptionData.isValid()
                }
            }
        }
    }
}
