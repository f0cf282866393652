/*
 * Abstract base for dialogs that builds the subclass's view binding on each view creation, drops
 * it when the view is destroyed and releases the host listener on detach. While the view is
 * started, it mirrors the validity of PayBoxInstance's subscription data into the view model's
 * state.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    var activityListener: BaseActivity.BaseActivityListener? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so reading it outside that window
     * gives null.
     */
    @JvmField
    var binding: VB? = null

    /** The name some paywall dialogs use for [binding]. */
    val viewBinding: VB? get() = binding

    abstract fun createBinding(): VB
    abstract val viewModel: BaseViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement BaseActivityListener makes the cast throw; the
            // exception is only printed and activityListener stays null.
            activityListener = context as BaseActivity.BaseActivityListener?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The back key is passed on to the activity dispatcher so the subclass's registered
        // callback runs, instead of the dialog window cancelling itself.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fresh binding is made on every view creation, since the view can be recreated while
        // this fragment instance lives on.
        binding = createBinding()
        return binding?.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it stops the fragment from keeping the destroyed view hierarchy reachable
        // through the binding.
        binding = null
    }

    final override fun onDetach() {
        // Cleared before super, so the fragment holds no reference to the host once detached.
        activityListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block passed to repeatOnLifecycle is executed when the lifecycle
            // is at least STARTED and is cancelled when the lifecycle is STOPPED.
            // It automatically restarts the block when the lifecycle is STARTED again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest abandons handling of an older emission when a newer one arrives,
                // so state gets isValid() of the most recent subscription data.
                PayBoxInstance.getSubscriptionsFlow().collectLatest { subscriptionData ->
                    viewModel._isPremiumUser.value = subscriptionData.isValid()
                }
            }
        }
    }
}
