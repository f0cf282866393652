/*
 * Creates a SelectGenderViewModel, passing the non-null result of scope.a(h1_2.a) as its
 * Application.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import androidx.lifecycle.h1_2
import c1.a_2
import yn.l_2

class SelectGenderViewModelInitializer : l_2 {
    override fun invoke(p1: Any?): Any {
        val scope = p1 as a_2
        return SelectGenderViewModel(scope.a(h1_2.a)!!)
    }
}
