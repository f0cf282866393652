/*
 * Holds direct references to the views of one item layout so callers reach them without repeated
 * lookups: a root ConstraintLayout, a nested content layout, a frame container, two text views, a
 * media3 PlayerView and a CountDownTextView. All fields are final and set once in the constructor,
 * so the binding never changes after creation.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.feature.talnerix.history.CountDownTextView;

public final class AiAvatarHistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final CountDownTextView countDownText;

  public AiAvatarHistoryItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameContainer,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull PlayerView playerView,
      @NonNull CountDownTextView countDownText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.playerView = playerView;
    this.countDownText = countDownText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer root rather than contentLayout, so whatever attaches this item to a parent
    // must use this view.
    return root;
  }
}
