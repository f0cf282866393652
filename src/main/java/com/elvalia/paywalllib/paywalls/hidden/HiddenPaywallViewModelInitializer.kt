/*
 * Initializer lambda that builds a HiddenPaywallViewModel from the fragment request. It casts the
 * CreationExtras argument but never reads it.
 */
package com.elvalia.paywalllib.paywalls.hidden

import androidx.lifecycle.viewmodel.CreationExtras

internal class HiddenPaywallViewModelInitializer(
    private val fragmentRequest: HiddenPaywallFragmentRequest
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        arg as CreationExtras
        return HiddenPaywallViewModel(fragmentRequest)
    }
}
