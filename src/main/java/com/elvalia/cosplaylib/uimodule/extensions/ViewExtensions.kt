/*
 * View helpers shared by the screens. Visibility: show/visible make a view VISIBLE, hide/gone make
 * it GONE (no layout space), invisible makes it INVISIBLE (space kept); the other names are the
 * same three calls under the names their callers use. Clicks: disableClickFor and its other names
 * disable the view for the given milliseconds and enable it again after, so a second tap in that
 * window is not delivered.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() = show()

fun View.makeVisible() = show()

fun View.showView() = show()

@JvmName("showViewOf")
fun showView(view: View) = view.show()

fun showLoading(view: View) = view.show()

fun View.gone() = hide()

fun View.makeGone() = hide()

fun View.makeHidden() = hide()

fun View.hideView() = hide()

fun View.setViewGone() = hide()

fun View.hideGroup() = hide()

fun View.hideProgressIndicator() = hide()

fun View.showProgressIndicator() = show()

@JvmName("hideOf")
fun hide(view: View) = view.hide()

@JvmName("hideViewOf")
fun hideView(view: View) = view.hide()

@JvmName("hideGroupOf")
fun hideGroup(view: View) = view.hide()

fun hideLoading(view: View) = view.hide()

fun View.makeInvisible() = invisible()

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

@JvmName("checkVisible")
fun View.isVisible(): Boolean = isVisible

val View.isViewVisible: Boolean
    get() = isVisible

@JvmName("checkViewVisible")
fun View.isViewVisible(): Boolean = isVisible

/** Hides the view if it is shown; returns whether it was. */
fun View.hideIfVisible(): Boolean {
    if (!isVisible) return false
    hide()
    return true
}

fun enableView(view: View) {
    view.isEnabled = true
}

fun disableView(view: View) {
    view.isEnabled = false
}

fun View.disableClickFor(millis: Long) {
    isEnabled = false
    postDelayed({ isEnabled = true }, millis)
}

fun View.disableFor(millis: Long) = disableClickFor(millis)

fun View.disableTemporarily(millis: Long) = disableClickFor(millis)

@JvmName("disableTemporarilyOf")
fun disableTemporarily(view: View, millis: Long) = view.disableClickFor(millis)

fun View.preventDoubleClick(millis: Long) = disableClickFor(millis)

fun View.debounce(delay: Long) = disableClickFor(delay)

fun View.debounceClick(time: Long) = disableClickFor(time)

fun View.debounceView(millis: Long) = disableClickFor(millis)

fun applyClickDebounce(view: View, millis: Long) = view.disableClickFor(millis)

/** A short press feedback: the view shrinks a little and springs back. */
fun View.applyClickFeedback() {
    animate().scaleX(0.95f).scaleY(0.95f).setDuration(80L).withEndAction {
        animate().scaleX(1f).scaleY(1f).setDuration(80L).start()
    }.start()
}

/** Fades the view out and leaves it GONE, at full opacity for when it is shown again. */
fun View.runClickAnimation() {
    animate().alpha(0f).setDuration(150L).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}

/** Sets the view's start margin, 12 dp unless given. */
fun View.setMarginStart(dp: Int = 12) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = dp.dpToPx()
    layoutParams = params
}

/** Stops the page and leaves the web view blank with no history. */
fun WebView.clearWebView() {
    stopLoading()
    loadUrl("about:blank")
    clearHistory()
}

object ViewExtensions {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()
}
