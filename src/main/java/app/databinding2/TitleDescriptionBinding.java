/*
 * Bundles a root View with an AppCompatTextView title and a TextView description, all final and
 * fixed at construction.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TitleDescriptionBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView descriptionText;

  public TitleDescriptionBinding(@NonNull View root, @NonNull AppCompatTextView titleText,
      @NonNull TextView descriptionText) {
    this.root = root;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root unchanged; the two text views are read through their own fields.
    return root;
  }
}
