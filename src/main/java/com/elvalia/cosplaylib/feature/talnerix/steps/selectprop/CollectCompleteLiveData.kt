/*
 * Collects the completeLiveData flow from getPcvm(), passing each value to a
 * ProcessResultCollector bound to this fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

suspend fun SelectEditPersonFragment.collectCompleteLiveData() {
    faceAnalysisViewModel.completeLiveData.collect(ProcessResultCollector(this@collectCompleteLiveData))
}
