/*
 * The view model the avatar activity shares with its step screens; the yearly steps paywall takes
 * it from the activity and reads nothing from it.
 */
package shared

import androidx.lifecycle.ViewModel

class AiAvatarsSharedViewModel : ViewModel()
