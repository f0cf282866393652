/*
 * Reacts to the image analysis screen's result. Both outcomes first pop that screen. On success it
 * then adds the color analysis plus result screen, with the analysis data as its argument.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import navigation.FragmentTransactionHelper

class ImageAnalysisResultHandler(
    activity: AppCompatActivity,
    flow: QuadeVoFlow,
) : (AiTemplateImageAnalysisFragmentResult) -> Unit {
    val activity = activity
    val flow = flow

    override fun invoke(result: AiTemplateImageAnalysisFragmentResult) {
        val currentActivity = activity
        when (result) {
            is AiTemplateImageAnalysisFragmentResult.Cancelled -> {
                currentActivity.supportFragmentManager.popBackStack()
            }

            is AiTemplateImageAnalysisFragmentResult.ResultSuccess -> {
                // The pop is issued before the add, so the analysis screen is removed and the
                // result screen is placed on top of what came before it.
                currentActivity.supportFragmentManager.popBackStack()
                val resultData = result.resultData
                val fragment = AiTemplateLibQuadeVoResultFragment()
                // The result fragment gets its input only through this bundle: the parcelable
                // analysis data and a fixed request key.
                val bundle = Bundle()
                bundle.putParcelable("COLOR_ANALYSIS_PLUS_RESULT_DATA_FRAGMENT_REQUEST", resultData)
                bundle.putString("COLOR_ANALYSIS_PLUS_REQUEST_KEY", "analysis_plus_flow_result")
                fragment.arguments = bundle
                FragmentTransactionHelper.addFragment(currentActivity.supportFragmentManager, fragment, "ai_template_fragment_color_analysis_plus_result")
            }
        }
    }
}
