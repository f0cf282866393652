/*
 * Returns true from onTouch for each event it receives, so Android treats the event as handled and
 * skips the view's own onTouchEvent, including its click handling.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

import com.elvalia.haircolorlib.ui.views.bottomaction.BottomActionView;

/**
 * Consumes every touch event so it is not passed on to another view.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // The value is read but not used; the event is always consumed.
    int defaultState = BottomActionView.DEFAULT_STATE;
    return true;
  }
}
