/*
 * A host activity that shows a paywall's loading: true while a purchase or restore runs, false
 * once it ended. The yearly resubscribe paywall's view-state collector hands it on when its
 * activity implements this.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

interface LoadingState2 {
    fun onViewModelState(isLoading: Boolean)
}
