/*
 * Shows filters in a list alongside category tabs and keeps the two linked. Each setData call
 * first detaches the previous tab/list link, then diffs the new filters into the adapter, builds
 * tabs only if none exist yet, and finally creates a fresh TabRecyclerSync and attaches its scroll
 * and tab listeners. The adapter and binding are created in init, so setData relies on
 * construction having finished.
 */
package com.elvalia.haircolorlib.ui.views.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import filter.EditFilterListener
import filter.FilterAdapter
import filter.FilterDiffCallback
import filter.FilterItem
import filter.FilterLayoutData
import com.elvalia.haircolorlib.ui.views.ScalableTabLayout
import mj.ResourceIds
import mj.ResourceLayouts
import ui.binding.TabLayoutBinding
import tabs.TabRecyclerSync

internal class EditFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val adapter: FilterAdapter
    private val binding: TabLayoutBinding
    private var tabSync: TabRecyclerSync? = null
    var onFilterClicked: ((FilterItem) -> Unit)? = null

    fun setData(filterData: FilterLayoutData) {
        // Detach the previous tab/list synchronization
        tabSync?.apply {
            // Removing the old listeners before tabSync is replaced keeps the old and new objects
            // from both reacting to the same scroll and tab events.
            if (isSynced) {
                recyclerView.removeOnScrollListener(scrollListener)
                tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                isSynced = false
            }
        }

        val newCategoryData = filterData.filters
        // The diff must be computed before adapter.items is cleared, because the callback compares
        // the adapter's old list with the new one.
        val diffResult = DiffUtil.calculateDiff(FilterDiffCallback(adapter.items, newCategoryData))
        adapter.items.clear()
        adapter.items.addAll(newCategoryData)
        diffResult.dispatchUpdatesTo(adapter)

        binding.tabCategories.apply {
            // Tabs are built only on a call that finds none; later calls keep the existing tabs
            // even if the categories differ, while the filters and index map are still replaced.
            if (tabCount == 0) {
                removeAllTabs()
                filterData.categories.forEach {
                    val newTab = newTab()
                    newTab.text = it.name
                    // The selection flag compares the tab count before adding with defaultTab, so
                    // for categories A, B, C only A (added when tabCount is 0) is selected.
                    addTab(newTab, tabCount == defaultTab)
                }
            }

            tabSync = TabRecyclerSync(
                tabLayout = this@apply,
                recyclerView = binding.rvFilters,
                tabStartIndexOffsets = filterData.indexMap
            ).apply {
                if (!isSynced) {
                    recyclerView.addOnScrollListener(scrollListener)
                    tabLayout.addOnTabSelectedListener(tabSelectedListener)
                    isSynced = true
                }
            }
        }
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        val view: View =
            layoutInflater.inflate(
                ResourceLayouts.haircolorlib_selection_layout,
                this, false
            )
        addView(view)

        // All child views of the layout are required
        val rvFilters = ViewBindings.findChildViewById<RecyclerView>(view, ResourceIds.rvFilters)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.rvFilters)
            )
        val tabCategories = ViewBindings.findChildViewById<ScalableTabLayout>(view, ResourceIds.tabCategories)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.tabCategories)
            )
        binding = TabLayoutBinding(view as ConstraintLayout, rvFilters, tabCategories)

        adapter = FilterAdapter()
        rvFilters.adapter = adapter
        // With no item animator, diff updates apply without change animations.
        rvFilters.itemAnimator = null

        adapter.onItemClickListener = EditFilterListener(this)
    }

    companion object {
        @JvmField
        val defaultTab = 0
    }

}
