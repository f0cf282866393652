/*
 * The states of one save; only Success carries the saved path and its flags.
 */
package app.share2

sealed class SaveState {
    object Idle : SaveState()
    object Loading : SaveState()
    object Failure : SaveState()

    data class Success(val editedImagePath: String, val share: Boolean, val waterMarked: Boolean) : SaveState()
}
