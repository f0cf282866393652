/*
 * Adapts one target object to several callback interfaces. Each method casts target to the type it
 * needs: a Long, or a function from Any? to Any?.
 */
package color.listeners

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.applovin.impl.k3_2
import com.applovin.impl.m3_2
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragmentResult
import jn.q_2
import mn.h_2

class ResultListenerAdapter(private val target: Any) : FragmentResultListener,
    h_2<Any, q_2<*>>, k3_2.a_2 {

    /**
     * Both target and o must be Long, or the cast throws.
     */
    override fun a(o: Any?): Any =
        m3_2.b(target as Long, o as Long)

    override fun apply(p0: Any): q_2<*> =
        (target as (Any?) -> Any?).invoke(p0) as q_2<*>

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Throws if the bundle has no parcelable under this key or it is another type. The result
        // is then passed to target.
        val result = bundle.getParcelable<Parcelable>("COLOR_ANALYSIS_PLUS_FRAGMENT_RESULT_KEY")!! as AiTemplateLibQuadeVoResultFragmentResult
        (target as (Any?) -> Any?).invoke(result)
    }
}
