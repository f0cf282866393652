/*
 * Builds a bottom sheet body that inflates a layout holding one list, fills it with two fixed
 * share options and reports taps to a callback. Taps go from the adapter into resultClicked, which
 * takes the item's BottomSheetShareType and passes it to the listener stored by setListener. Until
 * a listener is set, taps do nothing.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareItemData
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareType
import app.databinding2.RecyclerOnlyBinding

class BottomSheetShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Listener for result click
     */
    private var listener: ((BottomSheetShareType) -> Unit)? = null

    /**
     * Binding for recycler view
     */
    private val binding: RecyclerOnlyBinding

    /**
     * Adapter for result list
     */
    private val bottomSheetShareAdapter: BottomSheetShareAdapter by lazy {
        // The bound reference sends every item click from the adapter back into resultClicked of
        // this view.
        BottomSheetShareAdapter(::resultClicked)
    }

    /**
     * Class initializer. Gets binding and initializes views.
     */
    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // the single child of this view.
        val dialogBottomSheetShareView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_bottom_sheet_share_view, this, false)
        addView(dialogBottomSheetShareView)

        // The list is required: if the layout has no list_view, construction fails with a
        // NullPointerException naming the missing resource.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(
            dialogBottomSheetShareView,
            R.id.list_view
        ) ?: throw NullPointerException(
            "Missing required view with ID: " +
                dialogBottomSheetShareView.resources.getResourceName(R.id.list_view)
        )

        // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        binding = RecyclerOnlyBinding(dialogBottomSheetShareView as ConstraintLayout, recyclerView)

        binding.recyclerView.apply {
            adapter = bottomSheetShareAdapter
            layoutManager = LinearLayoutManager(binding.rootLayout.context)
        }

        val whatsAppData = BottomSheetShareItemData(
            "whatsapp",
            BottomSheetShareType.WhatsApp(R.string.cosplaylib_add_to_whatsapp,
                R.drawable.ic_whatsapp)
        )

        val generalData = BottomSheetShareItemData(
            "general",
            BottomSheetShareType.General(
                R.string.cosplaylib_download_all_images, R.drawable.ic_save_new
            )
        )

        // List order sets display order: the WhatsApp row comes first and the general save row
        // second.
        val dataList =
            arrayListOf(
                whatsAppData,
                generalData
            )

        bottomSheetShareAdapter.setItems(dataList)
    }

    /**
     * Sets the listener for result click and attaches the adapter again
     *
     * @param listener Listener for result click
     */
    fun setListener(listener: ((BottomSheetShareType) -> Unit)?) {
        // The listener is kept in a field and read by resultClicked on each tap, so a later call
        // replaces the callback and null silences clicks.
        this.listener = listener

        binding.recyclerView.apply {
            adapter = bottomSheetShareAdapter
            layoutManager = LinearLayoutManager(binding.rootLayout.context)
        }
    }

    /**
     * Called when a result is clicked
     *
     * @param item Model for result
     */
    private fun resultClicked(item: Any) {
        // Only BottomSheetShareItemData items reach the listener; any other object from the
        // adapter is ignored.
        @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
        when (item) {
            is BottomSheetShareItemData -> listener?.invoke(item.bottomSheetShareType)
        }
    }
}
