/*
 * State that the avatar activities share with their fragments: the job an activity was opened
 * for, as its upload argument and, when the job already exists, its correlation id.
 */
package app.cosplay.config

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.paywall.PaywallState
import kotlinx.coroutines.flow.MutableStateFlow

class AiAvatarPaywallViewModel : ViewModel() {
    var pendingArg: Parcelable? = null
    var pendingEntityId: String? = null
    var openCorId: String? = null

    /** Whether a paywall of the flow is showing; a paywall's dismissal marks it dismissed. */
    val paywallState = MutableStateFlow<PaywallState>(PaywallState.PaywallIdle)

    /** The history screen's name for openCorId: the job to open once, then cleared. */
    var pendingResult: String? by this::openCorId

    /** The upload screen's names for pendingEntityId: the job it follows (its dialogs then close it). */
    val selectedId: String? get() = pendingEntityId
    val resultId: String? get() = pendingEntityId
    val finishRequest: String? get() = pendingEntityId
}
