/*
 * Handles clicks for two unrelated targets, chosen by a. With 0, b is a SearchView: the work goes
 * through its o object, which updates the toolbar menu, copies the text, hides the root view and
 * posts the rest. With any other value, b is a GalleryFragment that either collapses its expanded
 * state or cancels. If a and b do not match, the cast throws ClassCastException.
 */
package com.google.android.material.search

import android.view.View
import androidx.media3.ui.c_2
import com.applovin.impl.r9_2
import com.applovin.impl.ze_2
import com.google.android.material.internal.w_2
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult

class h_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (a) {
            0 -> {
                val searchView = b as SearchView
                (searchView.y == SearchView.TransitionState.SHOWN) || (searchView.y == SearchView.TransitionState.SHOWING) || return
                (searchView.o).also {
                    val searchBar = it.m
                    val rootView = it.c
                    val animatedSearchView = it.a
                    if (searchBar != null) {
                        if ((animatedSearchView).c()) {
                            (animatedSearchView).d()
                        }
                        (animatedSearchView).setTransitionState(SearchView.TransitionState.SHOWING)
                        val toolbar = it.g
                        (toolbar.menu)?.clear()
                        // The menu is inflated only when a resource id is set (not -1) and u is
                        // true; otherwise the toolbar is hidden.
                        if (-1 != it.m.getMenuResId() && (animatedSearchView.u)) {
                            (toolbar).n(it.m.getMenuResId())
                            w_2.a(toolbar)?.let { viewGroup ->
                                repeat(viewGroup.childCount) { i ->
                                    viewGroup.getChildAt(i).also { childAt ->
                                        childAt.isClickable = false
                                        childAt.isFocusable = false
                                        childAt.isFocusableInTouchMode = false
                                    }
                                }
                            }
                            (toolbar).visibility = View.VISIBLE
                        } else {
                            (toolbar).visibility = View.GONE
                        }
                        it.m.getText().also { text ->
                            (it.i).also { editText ->
                                editText.setText(text)
                                // Places the cursor after the last character; for example, a
                                // 5-character text gets selection 5.
                                editText.setSelection(editText.getText().length)
                            }
                        }
                        (rootView).visibility = View.INVISIBLE
                        // The root is made invisible first, and c_2 runs on a later pass of the
                        // view's message queue, after this click returns.
                        rootView.post(c_2(it, 1))
                    } else {
                        if ((animatedSearchView).c()) {
                            (animatedSearchView).postDelayed(r9_2(animatedSearchView, 1), 150)
                        }
                        (rootView).visibility = View.INVISIBLE
                        rootView.post(ze_2(it, 1))
                    }
                    (searchView.setModalForAccessibility(true))
                }
            }
            else -> {
                val fragment = b as GalleryFragment
                fragment.galleryFragmentViewModel.let { viewModel ->
                    if (viewModel.viewStateLiveData.value?.isExpanded == true) {
                        val liveData = fragment.galleryFragmentViewModel.viewStateLiveData
                        liveData.value?.let { state ->
                            liveData.value = state.copy(isExpanded = !state.isExpanded)
                        }
                    } else {
                        fragment.publishResult(GalleryFragmentResult.Cancelled)
                    }
                }
            }
        }
    }
}
