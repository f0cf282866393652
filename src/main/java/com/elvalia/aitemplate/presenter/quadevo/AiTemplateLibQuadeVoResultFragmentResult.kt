/*
 * Results that a color-analysis-plus result screen can report back: the user cancelled, or tapped
 * the hair-color or beauty action. Each result is a parcelable singleton.
 */
package com.elvalia.aitemplate.presenter.quadevo

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class AiTemplateLibQuadeVoResultFragmentResult : Parcelable {

    @Parcelize
    data object OnCancelled : AiTemplateLibQuadeVoResultFragmentResult()

    @Parcelize
    data object OnHairColorActionClicked : AiTemplateLibQuadeVoResultFragmentResult()

    @Parcelize
    data object OnBeautyActionClicked : AiTemplateLibQuadeVoResultFragmentResult()
}
