/*
 * Holds a ConstraintLayout root with left and right image views, left and right FrameLayouts and
 * two text views. All are given to the constructor and exposed as public final fields, and getRoot
 * returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SplitPanelBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView imgBack;
    @NonNull
    public final AppCompatImageView imgChangeFace;
    @NonNull
    public final FrameLayout saveLoading;
    @NonNull
    public final AppCompatTextView tvSave;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final FrameLayout viewChangeFace;

    /**
     * The parameter order interleaves the groups: both images, then frameLeft, the two text views,
     * then frameRight. Calls must follow this list rather than a left-then-right grouping, and the
     * same-typed pairs make a mix-up compile silently.
     */
    public SplitPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView imgLeft,
            @NonNull AppCompatImageView imgRight,
            @NonNull FrameLayout frameLeft,
            @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvSubtitle,
            @NonNull FrameLayout frameRight) {
        this.root = root;
        this.imgBack = imgLeft;
        this.imgChangeFace = imgRight;
        this.saveLoading = frameLeft;
        this.tvSave = tvTitle;
        this.tvTitle = tvSubtitle;
        this.viewChangeFace = frameRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
