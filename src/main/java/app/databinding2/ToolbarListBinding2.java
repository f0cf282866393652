/*
 * Holds final references to a ConstraintLayout root, a StandardCustomToolbar, an ImageView, a
 * constraint Group, two RecyclerViews and title and subtitle TextViews, all assigned once in the
 * constructor. Callers reach each view directly, and the Group lets them act on all the views it
 * references at once, for example by setting visibility a single time.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

public final class ToolbarListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StandardCustomToolbar toolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView recyclerViewA;

  @NonNull
  public final RecyclerView recyclerViewB;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * recyclerViewA and recyclerViewB share a type, as do titleText and subtitleText, so swapped
   * arguments compile silently and bind the wrong views.
   */
  public ToolbarListBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull StandardCustomToolbar toolbar, @NonNull ImageView imageView,
      @NonNull Group group, @NonNull RecyclerView recyclerViewA,
      @NonNull RecyclerView recyclerViewB, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.imageView = imageView;
    this.group = group;
    this.recyclerViewA = recyclerViewA;
    this.recyclerViewB = recyclerViewB;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /** Inflates fragment_history; each view is looked up by id and a missing one is named. */
  @NonNull
  public static ToolbarListBinding2 inflate(@NonNull android.view.LayoutInflater inflater) {
    View root = inflater.inflate(com.elvalia.cosplaylib.R.layout.fragment_history, null, false);
    return new ToolbarListBinding2((ConstraintLayout) root,
        find(root, com.elvalia.cosplaylib.R.id.customToolbar),
        find(root, com.elvalia.cosplaylib.R.id.emptyImage),
        find(root, com.elvalia.cosplaylib.R.id.group),
        find(root, com.elvalia.cosplaylib.R.id.historyRv),
        find(root, com.elvalia.cosplaylib.R.id.resultRv),
        find(root, com.elvalia.cosplaylib.R.id.titleText),
        find(root, com.elvalia.cosplaylib.R.id.subtitleText));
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
