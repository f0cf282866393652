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

    /** Inflates view_bottom_sheet_grid, the result detail's promotions sheet. */
    @NonNull
    public static CoordinatorListBinding inflate(@NonNull android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.elvalia.cosplaylib.R.layout.view_bottom_sheet_grid, parent, false);
        if (attachToParent) parent.addView(view);
        return new CoordinatorListBinding((CoordinatorLayout) view,
                find(view, com.elvalia.cosplaylib.R.id.scrollView), find(view, com.elvalia.cosplaylib.R.id.list_view),
                find(view, com.elvalia.cosplaylib.R.id.viewKeeper));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = bindingkit.ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
