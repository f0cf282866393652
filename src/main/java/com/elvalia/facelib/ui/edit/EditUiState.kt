/*
 * The face editor's screen state: which step the user is in (picking a face, a category or a
 * filter), the overlay in front of it (loading, an error, a confirmation or a paywall hand-off),
 * and the flags that survive a restart (the original changed, the open request handled, saved).
 */
package com.elvalia.facelib.ui.edit

import android.os.Parcelable
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditUiState(
    val isOrgBitmapChanged: Boolean = false,
    val isOpenTypeHandled: Boolean = false,
    val isSaved: Boolean = false,
    val state: State? = null,
    val process: Process? = null,
    val allowMainCategoryUsage: Boolean = true
) : Parcelable {

    fun isFaceSelection() = state == State.FaceSelection

    fun isCategorySelection() = state == State.CategorySelection

    fun isFilterSelection() = state == State.FilterSelection

    sealed class State : Parcelable {
        @Parcelize data object FaceSelection : State()
        @Parcelize data object CategorySelection : State()
        @Parcelize data object FilterSelection : State()
    }

    sealed class Process : Parcelable {

        sealed class Loading : Process() {
            @Parcelize data class Analyzing(val isNotSubscribed: Boolean) : Loading() {
                /** The free-trial offer shows while an unsubscribed user waits. */
                val showProView: Boolean get() = isNotSubscribed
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
