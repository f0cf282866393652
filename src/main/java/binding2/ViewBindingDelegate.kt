/*
 * A property delegate that inflates a fragment's data binding from a layout resource on the first
 * read and returns the same cached binding on every later read.
 */
package binding2

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import delegates.ReadOnlyDelegate
import kotlin.reflect.KProperty

class ViewBindingDelegate<R : Fragment, T : ViewDataBinding>(private val layoutResId: Int) :
    ReadOnlyDelegate<R, T> {

    private var binding: T? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (binding == null)
            binding = DataBindingUtil.inflate(
                thisRef.layoutInflater,
                layoutResId,
                thisRef.view as ViewGroup?,
                false
            )

        return binding!!
    }

}
