/*
 * The hair-colour editor's screen state: the step (picking a face or a colour) and the overlay in
 * front of it (loading, an error, a confirmation or a paywall hand-off), whether the original
 * photo changed and whether the result was saved.
 */
package com.elvalia.haircolorlib.ui.edit

import android.os.Parcelable
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditUiState(
    val isOrgBitmapChanged: Boolean = false,
    val state: State? = null,
    val process: Process? = null,
    val isSaved: Boolean = false
) : Parcelable {

    /** The editing step once analysis reached one; back asks first only from then on. */
    val editData: State? get() = state

    /** An earlier face's colour was kept, so leaving loses work. */
    val hasChanges: Boolean get() = isOrgBitmapChanged

    fun isFaceSelection() = state == State.FaceSelection

    fun isFilterSelection() = state == State.FilterSelection

    sealed class State : Parcelable {
        @Parcelize data object FaceSelection : State()
        @Parcelize data object FilterSelection : State()
    }

    sealed class Process : Parcelable {

        sealed class Loading : Process() {
            @Parcelize data class Analyzing(val isPro: Boolean) : Loading() {
                /** The free-trial offer shows while an unsubscribed user waits. */
                val showProView: Boolean get() = isPro
            }
            @Parcelize data object Preparing : Loading()
            @Parcelize data object AlmostReady : Loading()
            @Parcelize data object Cancellable : Loading()
        }

        sealed class Error : Process() {
            @Parcelize data object ConnectionError : Error()
            @Parcelize data object NoFaceFoundError : Error()
            @Parcelize data object UnknownError : Error()
            @Parcelize data class ExcessiveUseError(val isNotSubscribed: Boolean) : Error() {
                /** An unsubscribed user can lift the limit by subscribing. */
                val upgradable: Boolean get() = isNotSubscribed
            }
            @Parcelize data class AuthError(val type: SignedURLError.AuthError.Type) : Error()
        }

        sealed class Confirmation : Process() {
            @Parcelize data object FaceChange : Confirmation()
            @Parcelize data object Exit : Confirmation()
            @Parcelize data object CloudPermission : Confirmation()
        }

        sealed class Paywall : Process() {
            @Parcelize data class FilterItem(val filterId: String) : Paywall()
        }
    }
}
