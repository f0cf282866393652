/*
 * Function object that forwards any clicked item to the fragment's resultClicked, so it fits where
 * an (Any) -> Unit is expected.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

internal class ResultClickedReference2(private val fragment: HistoryFragment) : (Any) -> Unit {
    override fun invoke(p0: Any) {
        fragment.resultClicked(p0)
    }
}
