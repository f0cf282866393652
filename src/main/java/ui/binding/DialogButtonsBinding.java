/*
 * Bundles the views of a dialog layout: title and body text, two buttons, a divider and an inner
 * content ConstraintLayout, all handed in ready-made through the constructor. The fields are
 * public and final, and getRoot returns the outer root for use as a ViewBinding.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogButtonsBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final AppCompatButton btnDialogPrimary;
    @NonNull
    public final AppCompatButton btnDialogSecondary;
    @NonNull
    public final AppCompatTextView tvDialogBody;
    @NonNull
    public final AppCompatTextView tvDialogTitle;
    @NonNull
    public final View viewIndicator;

    /**
     * root and layoutContent are both ConstraintLayout, so a call that swaps them still compiles.
     * The argument order must match this parameter list exactly.
     */
    public DialogButtonsBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout layoutContent,
            @NonNull AppCompatButton btnPrimary,
            @NonNull AppCompatButton btnSecondary,
            @NonNull AppCompatTextView tvBody,
            @NonNull AppCompatTextView tvTitle,
            @NonNull View viewDivider) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.btnDialogPrimary = btnPrimary;
        this.btnDialogSecondary = btnSecondary;
        this.tvDialogBody = tvBody;
        this.tvDialogTitle = tvTitle;
        this.viewIndicator = viewDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
