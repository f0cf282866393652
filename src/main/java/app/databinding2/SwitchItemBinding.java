/*
 * Pairs a root View with a SwitchCompat toggle, both final and assigned once in the constructor so
 * callers read or set the switch directly.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final SwitchCompat toggle;

  public SwitchItemBinding(@NonNull View root, @NonNull SwitchCompat toggle) {
    this.root = root;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
