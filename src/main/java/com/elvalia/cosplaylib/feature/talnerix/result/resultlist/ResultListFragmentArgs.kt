/*
 * The result grid's navigation argument: the pack to show, under "resultNavArg" as the history
 * screen's ResultsNavAction puts it.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData

data class ResultListFragmentArgs(val data: ResultNavigationData?) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ResultListFragmentArgs(
            bundle.apply { classLoader = ResultNavigationData::class.java.classLoader }
                .let { BundleCompat.getParcelable(it, "resultNavArg", ResultNavigationData::class.java) }
        )
    }
}
