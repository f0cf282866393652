/*
 * Pairs a root View with a single TextView, both final and assigned once by the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainTextBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView textView;

  public PlainTextBinding(@NonNull View root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed in, not the text view.
    return root;
  }
}
