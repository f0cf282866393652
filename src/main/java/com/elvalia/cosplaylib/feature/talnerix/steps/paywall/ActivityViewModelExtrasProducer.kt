/*
 * Returns the supplied producer's creation extras when one is given, otherwise the host activity's
 * defaults; the activity is only required in the fallback.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
