/*
 * Adapts one target object to several callback interfaces. Each method casts target to the type it
 * needs: a function from Any? to Any?. As a fragment result listener it hands the colour analysis
 * plus result screen's action to the target; MainActivity registers it as AiTemplateResultFragmentListener.
 */
package color.listeners

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragmentResult
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ResultListenerAdapter(private val target: Any) : FragmentResultListener,
    Function<Any, ObservableSource<*>> {

    override fun apply(p0: Any): ObservableSource<*> =
        (target as (Any?) -> Any?).invoke(p0) as ObservableSource<*>

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Throws if the bundle has no parcelable under this key or it is another type. The result
        // is then passed to target.
        val result = bundle.getParcelable<Parcelable>("COLOR_ANALYSIS_PLUS_FRAGMENT_RESULT_KEY")!! as AiTemplateLibQuadeVoResultFragmentResult
        (target as (Any?) -> Any?).invoke(result)
    }
}
