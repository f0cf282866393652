/*
 * State that the avatar activities share with their fragments: the job an activity was opened
 * for, as its upload argument and, when the job already exists, its correlation id.
 */
package app.cosplay.config

import android.os.Parcelable
import androidx.lifecycle.ViewModel

class AiAvatarPaywallViewModel : ViewModel() {
    var pendingArg: Parcelable? = null
    var pendingEntityId: String? = null
    var openCorId: String? = null

    /** The history screen's name for openCorId: the job to open once, then cleared. */
    var pendingResult: String? by this::openCorId
}
