/*
 * Base fragment that owns a view binding from view creation until view destruction and holds the
 * host activity as a listener from attach until detach. Results and navigation requests are
 * forwarded to that listener. While the view is at least started, it copies the subscription
 * validity from PayBoxInstance into the view model's premium flag.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.uimodule.extensions.hideKeyboard
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep the old
     * view hierarchy after its view is gone.
     */
    @JvmField
    var binding: VB? = null

    /**
     * Null when the host does not implement the listener, and then deliverResult and navigate do
     * nothing.
     */
    @JvmField
    var activityListener: BaseActivity.BaseActivityListener? = null

    abstract fun createBinding(): VB

    abstract val viewModel: BaseViewModel

    fun deliverResult(uploadArgument: Parcelable?, correlationId: String?) {
        activityListener?.onResult(uploadArgument, correlationId)
    }

    fun navigate(action: NavDirections) = navigate(this, action)

    companion object {
        @JvmStatic
        fun navigate(context: BaseFragment<*>, action: NavDirections) {
            // Sends the action to the fragment's host listener with null as the second argument,
            // and does nothing if the fragment is not attached to a listener.
            context.activityListener?.navigate(action, null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host is not a listener, the cast throws and the exception is only printed, so
            // attaching still completes.
            activityListener = context as BaseActivity.BaseActivityListener
        } catch (castException: ClassCastException) {
            castException.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A new binding is created each time the view is recreated, for example after returning
        // from the back stack.
        binding = createBinding()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Final, so subclasses cannot skip clearing the listener before the fragment detaches.
     */
    final override fun onDetach() {
        activityListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the view model's premium flag in sync with the subscription state while started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            // collectLatest drops an unfinished update once a newer subscription state arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                PayBoxInstance.getSubscriptionsFlow().collectLatest {
                    viewModel._isPremiumUser.value = it.isValid()
                }
            }
        }
    }

    open val toolbarListener = object : StandardCustomToolbar.ToolbarActionListener {
        override fun onBackClick() {
            // The keyboard is hidden first so it does not stay open over the previous destination.
            hideKeyboard()
            findNavController().popBackStack()
        }
    }
}
