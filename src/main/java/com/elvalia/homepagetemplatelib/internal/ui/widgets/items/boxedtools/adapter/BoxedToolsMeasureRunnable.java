/*
 * Sizes a boxed tools icon by setting its height from another view's measured width.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter;

import android.view.View;

// Makes the icon square by matching its height to the measured width of the given view.
public final class BoxedToolsMeasureRunnable implements Runnable {
    public final View view;
    public final BoxedToolsWidgetIconView iconView;

    public BoxedToolsMeasureRunnable(View view, BoxedToolsWidgetIconView boxedToolsWidgetIconView) {
        this.view = view;
        this.iconView = boxedToolsWidgetIconView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getMeasuredWidth returns 0 before the view has been measured, which would collapse the
        // icon to zero height.
        this.iconView.binding.imageViewIcon.getLayoutParams().height = this.view.getMeasuredWidth();
        // Changing the layout params alone does not trigger a new layout pass.
        this.iconView.binding.imageViewIcon.requestLayout();
    }
}
