/*
 * Groups the root ConstraintLayout of an item overlay with one image view, one text view and two
 * plain views. All are supplied ready-made and exposed as public final fields, and getRoot returns
 * the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemOverlayBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView imgIcon;
    @NonNull
    public final AppCompatTextView tvText;
    @NonNull
    public final View viewTop;
    @NonNull
    public final View viewBottom;

    /**
     * viewTop and viewBottom are both plain View, so their argument positions alone decide which
     * field receives which view.
     */
    public ItemOverlayBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView imgIcon,
            @NonNull AppCompatTextView tvText,
            @NonNull View viewTop,
            @NonNull View viewBottom) {
        this.root = root;
        this.imgIcon = imgIcon;
        this.tvText = tvText;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
