/*
 * Runs one of two result paths, chosen by variant. Variant 0 is the cosplay generation DAO's
 * insert: it casts the value to the database connection and inserts the payload entity through the
 * owner's insert adapter. Any other variant, for the roast-my-style analysis, wraps a successful
 * analysis and the first string of the payload list into a RoastMyStyle success state. The owner
 * and payload must have the types that variant expects, or a cast throws.
 */
package app.cosplay.model

import callback.OneArgCallback
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.RoastMyStyleContextData
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import androidx.sqlite.SQLiteConnection

// Variant 0 saves the entity through the owner; any other variant publishes the analysis result.
class AiTemplateResultCallback(
    private val variant: Int,
    private val owner: Any?,
    private val payload: Any?
) : OneArgCallback<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val it = value as SQLiteConnection
                (owner as CosplayGenerationDaoImpl).insertAdapter.insert(
                    it,
                    payload as CosplayGenerationEntity
                )
                return Unit
            }
            else -> {
                // Any value that is not a Success wrapper throws here, so only successful results
                // reach the state.
                val it = value as ImageAnalysisDomainWrapper.Success<*>
                (owner as AiTemplateLibImageAnalysisViewModel).stateFlow.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.RoastMyStyle(
                            (payload as List<*>)[0] as String,
                            it.data as RoastMyStyleContextData
                        )
                    )
                return Unit
            }
        }
    }

}
