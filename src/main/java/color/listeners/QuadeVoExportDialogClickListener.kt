/*
 * Handles a click by starting the color analysis export. It marks the view model's exportStarted
 * flag, builds an exporter request around the analysis data and places it in a Bundle under a
 * fixed key. It then shows the dialog through the activity's support fragment manager.
 */
package color.listeners

import android.os.Bundle
import android.view.View
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment
import com.elvalia.aitemplate.presenter.quadevo.export.AiTemplateLibQuadeVoExporterDialog
import com.elvalia.aitemplate.presenter.quadevo.export.AiTemplateLibQuadeVoExporterDialogRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData

class QuadeVoExportDialogClickListener(
    val fragment: AiTemplateLibQuadeVoResultFragment,
    val analysisData: AiTemplateResultData.QuadeVo,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Later close clicks check this flag to decide whether to skip the exit confirmation.
        fragment.viewModel.exportStarted = true

        val request = AiTemplateLibQuadeVoExporterDialogRequest(analysisData)
        val dialog = AiTemplateLibQuadeVoExporterDialog()

        val bundle = Bundle()
        // The key string is the only link between this request and the dialog's arguments.
        bundle.putParcelable(
            "COLOR_ANALYSIS_PLUS_EXPORTER_FRAGMENT_BUNDLE_KEY",
            request
        )
        dialog.arguments = bundle
        dialog.show(fragment.requireActivity().supportFragmentManager, "")
    }
}
