/*
 * Runs one of two result paths, chosen by variant. Variant 0 is the cosplay generation DAO's
 * update: it updates the CosplayGenerationEntity payload on the database connection through the
 * owner's update adapter. Any other variant, for color-analysis-plus, publishes a QuadeVo success
 * state, built from the first string in the payload list and the wrapped data, to the image
 * analysis view model. Both paths return Unit.
 */
package app.cosplay.model

import callback.OneArgCallback
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import androidx.sqlite.SQLiteConnection

// Variant 0 saves the entity through the owner; any other variant publishes the analysis result.
class QuadeVoResultCallback(
    private val variant: Int,
    private val owner: Any?,
    private val payload: Any?
) : OneArgCallback<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val outcome = value as SQLiteConnection
                (owner as CosplayGenerationDaoImpl).updateAdapter.handle(
                    outcome,
                    payload as CosplayGenerationEntity
                )
                return Unit
            }
            else -> {
                // A non-Success value fails this cast, so failures never reach the state.
                val it = value as ImageAnalysisDomainWrapper.Success<*>
                (owner as AiTemplateLibImageAnalysisViewModel).stateFlow.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.QuadeVo(
                            (payload as List<*>)[0] as String,
                            it.data as QuadeVoContextData
                        )
                    )
                return Unit
            }
        }
    }

}
