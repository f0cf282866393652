/*
 * Holds the root ConstraintLayout of a preview item with two image views, a text view and two
 * plain views. Each is given to the constructor and exposed as a public final field, and getRoot
 * returns the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PreviewItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView imgLeft;
    @NonNull
    public final AppCompatImageView imgRight;
    @NonNull
    public final AppCompatTextView tvLabel;
    @NonNull
    public final View viewTop;
    @NonNull
    public final View viewBottom;

    /**
     * imgLeft and imgRight share a type, as do viewTop and viewBottom. Swapping either pair in a
     * call compiles but puts the wrong view in each field.
     */
    public PreviewItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView imgLeft,
            @NonNull AppCompatImageView imgRight,
            @NonNull AppCompatTextView tvLabel,
            @NonNull View viewTop,
            @NonNull View viewBottom) {
        this.root = root;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.tvLabel = tvLabel;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
