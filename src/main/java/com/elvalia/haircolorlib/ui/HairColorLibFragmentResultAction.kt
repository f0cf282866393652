/*
 * What the hair-colour editor hands back under HAIR_COLOR_LIB_FRAGMENT_RESULT_BUNDLE_KEY: the saved
 * image's path, the pro offer tapped, a paywall to show (for a filter, the filter limit, the
 * process limit or the process) or leaving without a result.
 */
package com.elvalia.haircolorlib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HairColorLibFragmentResultAction : Parcelable {

    @Parcelize
    data class ApplyClicked(val afterPath: String) : HairColorLibFragmentResultAction() {
        val imageFilePath: String get() = afterPath
    }

    @Parcelize
    data object ProClicked : HairColorLibFragmentResultAction()

    @Parcelize
    data class ShowPaywall(val data: PaywallData) : HairColorLibFragmentResultAction() {
        val paywallData: PaywallData get() = data

        sealed class PaywallData : Parcelable {
            @Parcelize
            data class EditFilter(val filterId: String?) : PaywallData() {
                val filterName: String? get() = filterId
            }

            @Parcelize
            data class FilterLimitPro(val filterId: String?) : PaywallData() {
                val filterName: String? get() = filterId
            }

            @Parcelize
            class ProcessLimitPro : PaywallData()

            @Parcelize
            class Process : PaywallData()
        }
    }

    @Parcelize
    class CancelClicked : HairColorLibFragmentResultAction()
}
