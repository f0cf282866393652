/*
 * Runs buildFilterLayout for a photo as a coroutine in the caller's scope, so cancelling that
 * scope stops the build.
 */
package com.elvalia.haircolorlib.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import soldelia.SoldeLia

internal fun HairColorLibFragmentViewModel.launchFilterLayoutBuild(scope: CoroutineScope, photo: SoldeLia) {
    scope.launch {
        buildFilterLayout(photo)
    }
}
