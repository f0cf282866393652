/*
 * Builds a bottom sheet that lists profile choices and tracks which one is selected. The
 * constructor inflates the layout, checks each required child view, wraps them in a
 * ListWithHeaderBinding and installs that as the sheet's content. A caller configures the instance
 * inside the lambda given to show, which then attaches the adapter, submits items, wires the
 * titleText click handler and opens the sheet. Row taps come back through resultClicked, which
 * stores the choice and flips isSelected flags in the adapter's current list.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.SelectSkinClickHandler
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import app.databinding2.ListWithHeaderBinding
import res.Id
import res.Layout
import res.Style

class BottomSheetProfileSelectorDialog(context: Context) {

    val dialog = BottomSheetDialog(context, Style.LocalBottomSheetDialog)

    var items: List<BottomSheetProfileSelectorData>? = null

    /**
     * Created on first use and given resultClicked as its callback, so every row tap ends up in
     * that method.
     */
    private val bottomSheetSelectorAdapter by lazy { BottomSheetProfileAdapter(::resultClicked) }

    /** The list adapter as the sheet's fillers reach it; it is created on first use. */
    val adapter: Lazy<BottomSheetProfileAdapter> get() = lazyOf(bottomSheetSelectorAdapter)

    var selectedData : BottomSheetProfileSelectorData? = null

    /**
     * Always assigned in init, so resultClicked and show can use it without an initialization
     * check.
     */
    lateinit var mViewBinding: ListWithHeaderBinding

    init {
        DisplayUtils.screenRectDp(context)

        val bindingLayout = LayoutInflater.from(dialog.context)
            .inflate(Layout.dialog_bottom_sheet_profile_selector, null, false)

        // Every required child view has to be present in the inflated layout
        fun missingView(viewId: Int) = NullPointerException(
            "Missing required view with ID: " + bindingLayout.resources.getResourceName(viewId)
        )

        // A missing child throws NullPointerException naming its resource, so a broken layout
        // fails while the dialog is being constructed, not on first use. The header text is
        // checked but not kept in the binding.
        val continueBtn = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(bindingLayout, Id.continueBtn) as TextView?
            ?: throw missingView(Id.continueBtn)
        val explanationText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(bindingLayout, Id.explanationText) as TextView?
            ?: throw missingView(Id.explanationText)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(bindingLayout, Id.headerText) as TextView?
            ?: throw missingView(Id.headerText)
        val listView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(bindingLayout, Id.list_view) as RecyclerView?
            ?: throw missingView(Id.list_view)
        val viewKeeper = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(bindingLayout, Id.viewKeeper) as FrameLayout?
            ?: throw missingView(Id.viewKeeper)

        val rootLayout = bindingLayout as ConstraintLayout
        mViewBinding = ListWithHeaderBinding(
            rootLayout,
            continueBtn,
            explanationText,
            listView,
            viewKeeper
        )
        dialog.setContentView(rootLayout)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = 3
    }

    var resultListener: ((BottomSheetProfileSelectorData?) -> Unit)? = null

    fun resultClicked(item: Any) {
        if (item is BottomSheetProfileSelectorData) {
            selectedData = item
            if (item.modelId == null) {
                mViewBinding.subtitleText.hideView()
            } else {
                mViewBinding.subtitleText.showView()
            }

            // Items are matched by id, not by object identity, and are changed in place. Example:
            // with ids a, b, c where b is selected, tapping c sets c true and b false and notifies
            // only indices 2 and 1. Item a is left alone because it was not selected.
            val selectedModelId = item.id
            bottomSheetSelectorAdapter.currentList.forEachIndexed { index, item ->
                if (item is BottomSheetProfileSelectorData) {
                    if (selectedModelId == item.id) {
                        item.isSelected = true
                        bottomSheetSelectorAdapter.notifyItemChanged(index, item)
                    } else if (item.isSelected) {
                        item.isSelected = false
                        bottomSheetSelectorAdapter.notifyItemChanged(index, item)
                    }

                }
            }
        }
    }

    /**
     * The configuration lambda runs first so that items and any other settings are in place before
     * the list is filled; items is read only here, when it is submitted.
     */
    fun show(func: (BottomSheetProfileSelectorDialog) -> Unit) {
        func.invoke(this)

        mViewBinding.recyclerView.adapter = bottomSheetSelectorAdapter
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(mViewBinding.rootLayout.context)
        bottomSheetSelectorAdapter.setItems(items.orEmpty())

        mViewBinding.titleText.setOnClickListener(SelectSkinClickHandler(this, 1))

        dialog.show()
        dialog.behavior.isDraggable = true
    }
}
