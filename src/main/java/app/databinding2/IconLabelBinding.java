/*
 * Holds final references to a root View, an ImageView icon and a TextView label, fixed at
 * construction so callers set the icon and the text without tree lookups.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  public IconLabelBinding(@NonNull View root, @NonNull ImageView iconImage,
      @NonNull TextView labelText) {
    this.root = root;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root given to the constructor.
    return root;
  }
}
