/*
 * Pairs a layout's root View with its single label TextView; both are final and set only in the
 * constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView label;

  public SimpleTextBinding(@NonNull View root, @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root given to the constructor, never the label.
    return root;
  }
}
