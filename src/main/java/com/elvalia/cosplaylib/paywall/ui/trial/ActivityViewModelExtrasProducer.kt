/*
 * Gives creation extras for an activity-scoped view model. The activity's defaults are used only
 * when no producer is supplied, because a producer's result is never null.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
