/*
 * A property delegate that inflates a fragment's data binding from a layout resource on the first
 * read and returns the same cached binding on every later read until the fragment's view is destroyed.
 */
package binding2

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<T : ViewDataBinding>(private val layoutResId: Int) :
    ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                thisRef.layoutInflater,
                layoutResId,
                thisRef.view as ViewGroup?,
                false
            )
            thisRef.viewLifecycleOwnerLiveData.observeForever(object : Observer<LifecycleOwner?> {
                override fun onChanged(value: LifecycleOwner?) {
                    if (value == null) return
                    thisRef.viewLifecycleOwnerLiveData.removeObserver(this)
                    value.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        // Posted, since ON_DESTROY comes before onDestroyView, which may still read the binding
                        if (event == Lifecycle.Event.ON_DESTROY) Handler(Looper.getMainLooper()).post { binding = null }
                    })
                }
            })
        }

        return binding!!
    }

}
