/*
 * Holds two final FrameLayout references, the root and a second container, both set once by the
 * constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FramePairBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout primaryContainer;

  /**
   * Both parameters are FrameLayouts, so swapping them compiles but makes getRoot return the wrong
   * one.
   */
  public FramePairBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout primaryContainer) {
    this.rootView = rootView;
    this.primaryContainer = primaryContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root FrameLayout, never primaryContainer.
    return rootView;
  }
}
