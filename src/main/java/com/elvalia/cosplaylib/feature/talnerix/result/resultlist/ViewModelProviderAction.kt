/*
 * Callable switched on kind: 0 returns the ResultListViewModel for the result list fragment, built
 * through an initializer-backed factory. Any other value sends a process paywall request from a
 * HairColorLibFragment and returns Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.haircolorlib.ui.HairColorLibFragment
import com.elvalia.haircolorlib.ui.HairColorLibFragmentResultAction

class ViewModelProviderAction(private val fragment: Fragment, private val kind: Int) : () -> Any {
  override fun invoke(): Any {
    return when(kind) {
      0 -> {
        (fragment as ResultListFragment).let {
          // ViewModelProvider returns the instance already scoped to the fragment if there is one,
          // so the initializer runs only on the first request.
          ViewModelProvider(it, ViewModelProvider.Factory.from(
            ViewModelInitializer(ResultListViewModel::class.java, ResultListViewModelInitializer())
          )).get(ResultListViewModel::class.java)
        }
      }

      else -> {
        val resultData = HairColorLibFragmentResultAction.ShowPaywall.PaywallData.Process()
        val resultAction = HairColorLibFragmentResultAction.ShowPaywall(resultData)

        (fragment as HairColorLibFragment).sendResult(resultAction)
        Unit
      }
    }
  }
}
