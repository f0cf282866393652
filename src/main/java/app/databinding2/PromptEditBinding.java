/*
 * Keeps final references to a root View, back and close AppCompatImageViews and a
 * DreamAiEditTextViewFrame, each assigned once by the constructor so callers reach the two icons and
 * the edit view directly.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.dreamdialog.DreamAiEditTextViewFrame;

public final class PromptEditBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final DreamAiEditTextViewFrame promptEditView;

  public PromptEditBinding(@NonNull View root, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatImageView closeIcon, @NonNull DreamAiEditTextViewFrame promptEditView) {
    this.root = root;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.promptEditView = promptEditView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root exactly as passed in; it is a plain View, not a more specific layout type.
    return root;
  }
}
