/*
 * Pairs a root View with a single SwitchCompat toggle; both references are final and set once in
 * the constructor, so callers reach the switch directly.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class ToggleRowBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final SwitchCompat toggle;

  public ToggleRowBinding(@NonNull View root, @NonNull SwitchCompat toggle) {
    this.root = root;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
