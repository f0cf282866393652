/*
 * Keeps final references to a root View, an AppCompatTextView title and a
 * CustomEditTextWithBackPressEvent input, fixed at construction, so callers read and set the title
 * and the edit field directly.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.dreamdialog.CustomEditTextWithBackPressEvent;

public final class EditTextDialogBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CustomEditTextWithBackPressEvent editText;

  public EditTextDialogBinding(@NonNull View root, @NonNull AppCompatTextView titleText,
      @NonNull CustomEditTextWithBackPressEvent editText) {
    this.root = root;
    this.titleText = titleText;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is typed as a plain View and is returned without any cast.
    return root;
  }
}
