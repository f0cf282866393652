/*
 * Opens the color analysis export dialog when a view is clicked. The click first marks the
 * fragment's view model as exporting, then wraps the analysis data in a request, packs it into the
 * dialog's arguments and shows the dialog.
 */
package color.listeners

import android.os.Bundle
import android.view.View
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment
import com.elvalia.aitemplate.presenter.quadevo.export.AiTemplateLibQuadeVoExporterDialog
import com.elvalia.aitemplate.presenter.quadevo.export.AiTemplateLibQuadeVoExporterDialogRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData

class QuadeVoExportClickListener(
    val fragment: AiTemplateLibQuadeVoResultFragment,
    val analysisData: AiTemplateResultData.QuadeVo
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Set before the dialog appears, so a close click handled by DialogClickListener sends
        // OnCancelled directly instead of asking for exit confirmation.
        fragment.viewModel.exportStarted = true

        val request = AiTemplateLibQuadeVoExporterDialogRequest(analysisData)
        val dialog = AiTemplateLibQuadeVoExporterDialog()

        val bundle = Bundle()
        bundle.putParcelable(
            "COLOR_ANALYSIS_PLUS_EXPORTER_FRAGMENT_BUNDLE_KEY",
            request
        )
        dialog.arguments = bundle
        // Shown on the host activity's fragment manager with an empty tag.
        dialog.show(fragment.requireActivity().supportFragmentManager, "")
    }
}
