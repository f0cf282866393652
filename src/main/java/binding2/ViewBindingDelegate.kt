/*
 * A property delegate that inflates a fragment's data binding from a layout resource on the first
 * read and returns the same cached binding on every later read.
 */
package binding2

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<T : ViewDataBinding>(private val layoutResId: Int) :
    ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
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
