/*
 * Bundles a root View with a CustomSwitchStatic and its TextView label, all final and assigned
 * once by the constructor, so callers reach the switch and the label through these fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitchStatic;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final CustomSwitchStatic customSwitch;

  @NonNull
  public final TextView label;

  public SwitchRowBinding(@NonNull View root, @NonNull CustomSwitchStatic customSwitch,
      @NonNull TextView label) {
    this.root = root;
    this.customSwitch = customSwitch;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root given to the constructor, never a child view.
    return root;
  }
}
