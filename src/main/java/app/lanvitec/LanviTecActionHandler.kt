/*
 * Turns a screenshot click into a preview by wrapping the shared item list and the clicked count
 * in SSPreviewData and showing the preview fragment on top of the cross promo dialog.
 */
package app.lanvitec

import android.os.Bundle
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment
import com.elvalia.dialogslib.lanvitec.ui.main.SSData
import com.elvalia.dialogslib.lanvitec.ui.preview.DialogslibLanviTecPreviewFragment
import com.elvalia.dialogslib.lanvitec.ui.preview.SSPreviewData
import yn.OneArgCallback

class LanviTecActionHandler(
    private val listener: DialogslibLanviTecDialogFragment,
    private val items: List<SSData>
) : OneArgCallback<Int, Unit> {

    override fun invoke(clickCount: Int) {
        val ssPreviewData = SSPreviewData(items, clickCount)

        // The preview is shown through the dialog's child fragment manager with a null tag, so it
        // belongs to the dialog's lifecycle.
        DialogslibLanviTecPreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_SS_PREVIEW_DATA", ssPreviewData)
            }
        }.show(
            listener.childFragmentManager, null
        )
    }
}
