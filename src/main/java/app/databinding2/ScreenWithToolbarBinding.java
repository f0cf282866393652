/*
 * Holds final references to a screen layout's ConstraintLayout root and nine children: a header
 * view, a title, a StandardCustomToolbar, two divider views, a RecyclerView, an empty view, a
 * message TextView and a ProgressBar. Every field is assigned exactly once in the constructor, so
 * callers reach the list, the empty view, the message and the progress bar directly, without tree
 * lookups.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

public final class ScreenWithToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View headerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StandardCustomToolbar toolbar;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Four parameters share the plain View type, so passing headerView, dividerTop, dividerBottom
   * and emptyView in the wrong order still compiles and binds the wrong views.
   */
  public ScreenWithToolbarBinding(@NonNull ConstraintLayout rootLayout, @NonNull View headerView,
      @NonNull TextView titleText, @NonNull StandardCustomToolbar toolbar,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull RecyclerView recyclerView,
      @NonNull View emptyView, @NonNull TextView messageText, @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.messageText = messageText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
