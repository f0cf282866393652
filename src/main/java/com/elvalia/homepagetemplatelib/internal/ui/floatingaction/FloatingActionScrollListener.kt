/*
 * Slides the floating action view down as the list scrolls down and back up as it scrolls up, then
 * snaps it fully shown or hidden once scrolling stops.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import androidx.recyclerview.widget.RecyclerView

internal class FloatingActionScrollListener(
    private val view: FloatingActionView
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Snaps to the nearer end: with viewHeight 120, a translation of 50 shows the view
                // and 70 hides it.
                if (view.currentTranslation < view.viewHeight / 2F) {
                    view.currentTranslation = 0F
                    view.animate().translationY(0F).setDuration(50L).start()
                } else {
                    view.currentTranslation = view.viewHeight.toFloat()
                    view.animate().translationY(view.viewHeight
                        .toFloat()).setDuration(50L).start()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        view.currentTranslation = view.currentTranslation + dy
        // Clamped to 0..viewHeight, so the view never rises above its place or slides farther than
        // its own height.
        if (view.currentTranslation <= 0F) {
            view.currentTranslation = 0F
        } else if (view.currentTranslation > view.viewHeight) {
            view.currentTranslation = view.viewHeight.toFloat()
        }
        view.animate().translationY(view.currentTranslation).setDuration(0L).start()
    }
}
