/*
 * Marks the shared view model as scrolling and hands each scroll step's distances to its
 * scrollHandler, consuming the gesture.
 */
package app.display;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BaseViewModel controller;

    public ScrollGestureListener(BaseViewModel baseTypedController) {
        this.controller = baseTypedController;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        BaseViewModel baseViewModel = this.controller;
        // Set before forwarding so the handler already sees isScrolling as true; nothing here
        // clears it.
        baseViewModel.isScrolling = true;
        baseViewModel.scrollHandler.onScroll(distanceX, distanceY);
        return true;
    }
}
