/*
 * Keeps final references to an outer ConstraintLayout, an ImageView icon, an inner content
 * ConstraintLayout and an AppCompatTextView label, all fixed at construction so callers reach each
 * without searching the view tree.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView labelText;

  public IconContentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer rootLayout; the inner contentLayout is reached only through its own field.
    return rootLayout;
  }
}
