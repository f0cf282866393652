/*
 * Keeps final references to a ConstraintLayout root, a SwitchCompat toggle and title and subtitle
 * TextViews, all assigned once in the constructor, so callers reach the switch and both texts as
 * plain fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToggleCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ToggleCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull SwitchCompat toggle,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.toggle = toggle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Exposes the ConstraintLayout root under the View type ViewBinding requires.
    return rootLayout;
  }
}
