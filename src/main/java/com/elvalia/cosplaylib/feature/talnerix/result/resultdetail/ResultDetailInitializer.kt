/*
 * Builds one of two values on demand, chosen by kind. For 0 it returns the ResultListViewModel
 * from a ViewModelProvider scoped to the given fragment, so repeated calls share one instance
 * while that fragment's store lives. For any other value it returns an AppContextHolder wrapping
 * an AvatarResultHolder's app context. A source that does not match its kind throws on the cast.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListViewModel
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListViewModelInitializer
import com.elvalia.initlib.initializers.AvatarResultHolder
import app.context.holder.AppContextHolder

class ResultDetailInitializer(
    @JvmField val source: Any?,
    @JvmField val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ViewModelProvider(
                source as ResultDetailFragmentAll,
                ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                        ResultListViewModel::class.java,
                        ResultListViewModelInitializer()
                    )
                )
            ).get(ResultListViewModel::class.java)

            else -> AppContextHolder(
                (source as AvatarResultHolder).appContext
            )
        }
    }
}
