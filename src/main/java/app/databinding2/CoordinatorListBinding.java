/*
 * Holds final references to a CoordinatorLayout root, a NestedScrollView, a RecyclerView and a
 * FrameLayout container, all set once in the constructor so callers reach the list and the
 * container without tree lookups.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout container;

  public CoordinatorListBinding(@NonNull CoordinatorLayout coordinatorRoot,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout container) {
    this.coordinatorRoot = coordinatorRoot;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the CoordinatorLayout itself, so the scroll view and the list are reached only
    // through their own fields.
    return coordinatorRoot;
  }
}
