/*
 * Tests that BaseAdapter routes each item to the delegate for its class. Header and Row get view
 * types 0 and 1, in the order of the delegates' list. Creating a holder for type 1 builds a
 * Holder, and binding position 1 gives it the Row. The adapter's callback reaches the holder and
 * records what it is invoked with.
 */
package app.diff

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Each row goes to the delegate of its item's class, whose holder gets the item and the adapter's callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseAdapterTest {
    /**
     * Only the id matters for BaseAdapterData here; the parcel methods are empty because nothing
     * in the test is parcelled.
     */
    open class Item(private val key: String) : BaseAdapterData {
        override fun getId() = key
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }
    class Header(key: String) : Item(key)
    class Row(key: String) : Item(key)

    /**
     * Holder wraps its view in a throwaway ViewBinding and invokes the callback on every bind, so
     * each bind shows up in the test's list.
     */
    class Holder(view: View, val callback: ((Any) -> Unit)?) :
        BaseAdapterViewHolder(object : ViewBinding { override fun getRoot() = view }) {
        var bound: BaseAdapterData? = null
        override fun bindData(data: BaseAdapterData, position: Int) {
            bound = data
            callback?.invoke(data)
        }
    }

    /**
     * Delegate claims items by the Kotlin class of type. createViewHolder builds a bare View
     * rather than inflating a layout, which is why layoutResId can be 0.
     */
    class Delegate(private val type: Class<out Item>) : BaseItemDelegate() {
        override fun dataClass() = type.kotlin
        override fun layoutResId() = 0
        override fun createViewHolder(parent: ViewGroup, adapter: BaseAdapter, clickListener: ((Any) -> Unit)?) =
            Holder(View(parent.context), clickListener)
        override fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int) =
            holder.bind(data, position)
    }

    @Test
    fun rowsGoToTheDelegateOfTheirClass() {
        val clicked = mutableListOf<Any>()
        val adapter = BaseAdapter(listOf(Delegate(Header::class.java), Delegate(Row::class.java))) { clicked += it }
        val row = Row("r")
        adapter.setItems(listOf(Header("h"), row))

        // Header lies at index 0 of the delegate list and Row at index 1, so those are the view
        // types expected.
        assertEquals(listOf(0, 1), listOf(adapter.getItemViewType(0), adapter.getItemViewType(1)))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as Holder
        adapter.onBindViewHolder(holder, 1)

        assertEquals(row, holder.bound)
        // The row appearing in clicked shows the adapter passed its callback through
        // createViewHolder into the holder.
        assertEquals(listOf<Any>(row), clicked)
    }
}
