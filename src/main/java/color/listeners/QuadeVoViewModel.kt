/*
 * Holds the application context and a mutable exportStarted flag that starts out false.
 */
package color.listeners

import android.content.Context
import androidx.lifecycle.ViewModel
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData

class QuadeVoViewModel(val appContext: Context, data: AiTemplateResultData.QuadeVo) : ViewModel() {
    var exportStarted = false
}
