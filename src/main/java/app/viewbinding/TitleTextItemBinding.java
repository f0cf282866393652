/*
 * Keeps final references to a constraint-layout root and its single text view, so callers set the
 * title without searching the hierarchy. getRoot hands back the root for attaching to a parent.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of title text.
 */
public final class TitleTextItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    public TitleTextItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView titleText) {
        // Both references are stored exactly as passed. The annotations are not checked at
        // runtime, so a null would only fail when the field is first used.
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
