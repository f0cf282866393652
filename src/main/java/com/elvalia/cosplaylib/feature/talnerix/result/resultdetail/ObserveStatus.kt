/*
 * Feeds each statusFlow value to a StatusCollector for this fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

internal suspend fun ResultDetailFragmentAll.observeStatus() {
    viewModel.statusFlow.collect(StatusCollector(this))
}
