/*
 * The AI template a deep link asks for (its aiTemplateType parameter).
 */
package com.elvalia.deeplinklib.model.aitemplate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DeepLinkAiTemplateType : Parcelable {
    @Parcelize
    data object QuadeVo : DeepLinkAiTemplateType()

    @Parcelize
    data object ThisOrThat : DeepLinkAiTemplateType()

    @Parcelize
    data object RoastMyStyle : DeepLinkAiTemplateType()

    @Parcelize
    data object ColorAnalysis : DeepLinkAiTemplateType()

    @Parcelize
    data object CategoryIs : DeepLinkAiTemplateType()
}
