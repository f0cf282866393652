/*
 * Holds final references to sixteen child views of one layout plus its ConstraintLayout root.
 * Among the children are a BottomSheetGridSelectorDialog, a RecyclerView, a CustomSnackbar,
 * several nested ConstraintLayouts and LinearLayouts, icons and text views. The constructor
 * assigns every field exactly once, so the binding never changes after creation and callers reach
 * each view without searching the tree.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CustomSnackbar;
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.BottomSheetGridSelectorDialog;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A child view held like the others; it is not the root that getRoot returns.
   */
  @NonNull
  public final BottomSheetGridSelectorDialog bottomSheet;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final CustomSnackbar snackbar;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The seventeen parameters map one to one onto fields of the same name. Several share a type:
   * three ConstraintLayouts after the root, three AppCompatImageViews, three TextViews, two plain
   * Views and two LinearLayouts. Swapping arguments of equal type therefore compiles silently and
   * binds the wrong views.
   */
  public BottomSheetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BottomSheetGridSelectorDialog bottomSheet, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider,
      @NonNull ConstraintLayout contentLayout, @NonNull View separator,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout buttonsContainer,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatImageView closeIcon,
      @NonNull LinearLayout actionsLayout, @NonNull CustomSnackbar snackbar,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull TextView actionText, @NonNull ConstraintLayout bottomLayout) {
    this.rootLayout = rootLayout;
    this.bottomSheet = bottomSheet;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.separator = separator;
    this.recyclerView = recyclerView;
    this.buttonsContainer = buttonsContainer;
    this.footerLayout = footerLayout;
    this.closeIcon = closeIcon;
    this.actionsLayout = actionsLayout;
    this.snackbar = snackbar;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionText = actionText;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootLayout, the outermost layout, rather than any of the nested containers.
    return rootLayout;
  }
}
