/*
 * Parcelable states of a save run: a download step carrying count and index, or the final outcomes
 * success, failure and internet error.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SaveProcess : Parcelable {

    @Parcelize
    data class ProcessDownload(val count: Int, val index: Int) : SaveProcess()

    @Parcelize
    object Success : SaveProcess()
    @Parcelize
    object Failed : SaveProcess()
    @Parcelize
    object InternetError : SaveProcess()
}
