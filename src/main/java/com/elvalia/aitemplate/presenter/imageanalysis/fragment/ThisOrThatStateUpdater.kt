/*
 * Holds two unrelated one-argument callbacks chosen by mode. Mode 0 publishes a ThisOrThat success
 * state that carries the whole label list. Other modes take their inputs as Room's connection (as an
 * outcome), a RecordDaoImpl and a MappedRecord, and pass them to the DAO's insert adapter.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import app.database.ImageAnalysisOutcome
import app.recorder.db.MappedRecord
import app.recorder.db.RecordDaoImpl
import callbacks.OneArgCallback
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ThisOrThatContextData

// Mode 0 publishes a this-or-that result; any other mode inserts a record.
internal class ThisOrThatStateUpdater(
    mode: Int,
    val target: Any,
    val argument: Any,
) : OneArgCallback<Any, Any> {
    /**
     * The constructor mode is kept as a property so invoke can branch on it.
     */
    val mode = mode

    override fun invoke(payload: Any): Any {
        when (mode) {
            0 -> {
                val it = payload as ImageAnalysisDomainWrapper.Success<*>
                (target as AiTemplateLibImageAnalysisViewModel).fragmentState.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.ThisOrThat(
                            (argument as List<String>),
                            it.data as ThisOrThatContextData
                        )
                    )
                return Unit
            }
            else -> {
                // Other modes cast payload, target and argument to new types. A caller built for
                // mode 0 that reaches this branch throws ClassCastException.
                val payload2 = ImageAnalysisOutcome.of(payload)
                val b2 = (target as RecordDaoImpl)
                val c2 = argument as MappedRecord
                b2.queryHelper.insert(
                    payload2,
                    c2,
                )
                // Returns Unit whatever insert produces.
                return Unit
            }
        }
    }
}
