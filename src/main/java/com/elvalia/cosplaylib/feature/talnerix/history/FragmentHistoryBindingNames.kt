/*
 * The history screen's views (FragmentHistoryBinding) under the names HistoryFragment uses.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import databinding.FragmentHistoryBinding

internal val FragmentHistoryBinding.customToolbar get() = toolbar
internal val FragmentHistoryBinding.emptyImage get() = imageView
internal val FragmentHistoryBinding.historyRv get() = recyclerViewA
internal val FragmentHistoryBinding.resultRv get() = recyclerViewB
