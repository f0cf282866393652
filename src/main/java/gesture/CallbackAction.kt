/*
 * Wraps one of two actions behind a no-argument function and casts target to the type the chosen
 * branch needs, so a target of another type throws ClassCastException. The gesture branch returns
 * Unit, and the other returns a PaywallDialogViewModel.
 */
package gesture

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.trial.PaywallFragment

// kind 0 finishes an active gesture; any other kind creates the paywall view model.
class CallbackAction(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val target = this.target
        when (this.kind) {
            0 -> {
                val handler = target as GestureHandler
                if (handler.gestureActive) {
                    handler.gestureActive = false
                    handler.listener.onGestureEnd()
                }
                return Unit
            }
            else -> {
                val initializers = arrayOf(ViewModelInitializer(
                    PaywallDialogViewModel::class.java,
                    PaywallDialogViewModelInitializer()
                ))
                val factory = ViewModelProvider.Factory.from(*initializers)
                val fragment = target as PaywallFragment
                // ViewModelProvider reuses a model already held in the fragment's store, so the
                // factory, though rebuilt on every call, only creates the model the first time.
                return ViewModelProvider(fragment, factory).get(PaywallDialogViewModel::class.java)
            }
        }
    }
}
