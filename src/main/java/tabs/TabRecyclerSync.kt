/*
 * Keeps a TabLayout and a RecyclerView in step. Scrolling the list selects the tab whose section
 * contains the chosen central item, and selecting a tab scrolls the list to that tab's start
 * offset. The shared attacherState stops each side from reacting to changes the other side caused:
 * TAB_SELECTED mutes scroll handling until scrolling goes idle, and RECYCLERVIEW_SCROLLING mutes
 * tab-driven scrolling.
 */
package tabs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.elvalia.haircolorlib.ui.views.attacher.AttacherState
import kotlin.math.absoluteValue
import le.ResourceIds

internal class TabRecyclerSync(
    val tabLayout: TabLayout,
    val recyclerView: RecyclerView,
    private val tabStartIndexOffsets: List<Int>
) {

    /** Whether the two listeners are attached (the hair-colour filter layout attaches and detaches them). */
    var isSynced = false

    val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // State 0 is RecyclerView's idle state, so either side may lead again once motion
            // stops.
            if (newState == 0) attacherState = AttacherState.IDLE
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Scroll events caused by a tab selection are ignored, so they cannot move the
            // selection to a different tab.
            if (attacherState == AttacherState.TAB_SELECTED) return

            val isIdle = dx == 0 && dy == 0
            // Only a nonzero delta moves the state from IDLE to list-driven scrolling.
            if (attacherState == AttacherState.IDLE && !isIdle) {
                attacherState = AttacherState.RECYCLERVIEW_SCROLLING
            }

            val bottomReachedIndex = layoutManager.run {
                var centralItemIndex = -1

                when {
                    // The last item, when it is visible, is taken directly, without measuring
                    // distances.
                    findLastVisibleItemPosition() == itemCount - 1 -> centralItemIndex = findLastVisibleItemPosition()

                    findFirstVisibleItemPosition() != 0 -> {
                        // Walks the visible items until the edge distance to the list center starts growing again
                        var minDistance = 0
                        var index = findFirstVisibleItemPosition()
                        var searching = true
                        while (index <= findLastVisibleItemPosition() && searching) {

                            val listItemView = findViewByPosition(index)
                            // A missing view yields -1, so this event leaves the tab unchanged.
                            if (listItemView == null) {
                                centralItemIndex = -1
                                break
                            }

                            val screenCenterX = this@TabRecyclerSync.recyclerView.width / 2
                            val itemCenterX = if (layoutDirection == 0) listItemView.right else listItemView.left
                            val distance = (screenCenterX - itemCenterX).absoluteValue

                            when {
                                // The first index is always recorded. After that, the search stops
                                // at the first rise in distance, for example at 90 in the sequence
                                // 300, 120, 40, 90, which keeps the index that measured 40.
                                distance > minDistance && index != findFirstVisibleItemPosition() -> searching = false

                                else -> {
                                    minDistance = distance
                                    centralItemIndex = index
                                }
                            }
                            index++
                        }
                    }

                    else -> centralItemIndex = findFirstVisibleItemPosition()
                }

                centralItemIndex
            }

            if (bottomReachedIndex != -1) {
                var selectedTabIndex = -1
                // Offsets must be ascending, because the last tab whose start is at or before the
                // index wins; with offsets [0, 5, 12] and index 7, the result is tab 1.
                tabStartIndexOffsets.forEachIndexed { tabIndex, index ->
                    if (bottomReachedIndex >= index) selectedTabIndex = tabIndex
                }

                if (selectedTabIndex != this@TabRecyclerSync.tabLayout.selectedTabPosition) {
                    val selectTab = { tabLayout.getTabAt(selectedTabIndex)?.select() }
                    tabLayout.apply {
                        val isFromUserTagId = ResourceIds.tag_is_from_user_lock
                        // The tag is false only while select() runs, which marks this selection as
                        // programmatic.
                        setTag(isFromUserTagId, false)
                        selectTab.invoke()
                        setTag(isFromUserTagId, true)
                    }
                }
            }
        }
    }

    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Ignoring selections during a list scroll keeps onScrolled's own tab changes from
            // scrolling the list back.
            if (attacherState == AttacherState.RECYCLERVIEW_SCROLLING) return

            attacherState = AttacherState.TAB_SELECTED
            // tabStartIndexOffsets needs one entry per tab, indexed by tab position.
            this@TabRecyclerSync.recyclerView.smoothScrollToPosition(tabStartIndexOffsets[tabLayout.selectedTabPosition])
        }
    }

    private var attacherState = AttacherState.IDLE
    private var tabSelectionLocked = false

    /**
     * The check runs at construction and throws for any other layout manager.
     */
    private val layoutManager: LinearLayoutManager =
        if (recyclerView.layoutManager is LinearLayoutManager) this.recyclerView.layoutManager as LinearLayoutManager
        else throw IllegalArgumentException("Only LinearLayoutManager is supported.")
}
