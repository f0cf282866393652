/*
 * Holds the root and eight child views of a share sheet layout: header and footer text, a progress
 * indicator, a toolbar, an inner content layout, a list, a share view and an action text. The
 * constructor stores each view in a final field, and getRoot returns the outer ConstraintLayout.
 * That outer root is what callers attach.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.BottomSheetShareView;
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

public final class ShareSheetBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final StandardCustomToolbar toolbar;

    /**
     * This is a second ConstraintLayout, separate from rootLayout. Both share a type, so swapping
     * the first and fifth constructor arguments compiles but exposes the wrong layout through
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BottomSheetShareView shareSheet;

    /**
     * This is an AppCompatTextView while headerText and footerText are plain TextViews. The view
     * passed here must be that subclass.
     */
    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final TextView footerText;

    /**
     * Parameter order matches the field order above. Three TextView-typed and two ConstraintLayout
     * arguments make misordered calls easy to miss.
     */
    public ShareSheetBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView headerText,
        @NonNull CircularProgressIndicator progressBar,
        @NonNull StandardCustomToolbar toolbar,
        @NonNull ConstraintLayout contentLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull BottomSheetShareView shareSheet,
        @NonNull AppCompatTextView actionText,
        @NonNull TextView footerText
    ) {
        this.rootLayout = rootLayout;
        this.headerText = headerText;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.shareSheet = shareSheet;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    /**
     * Returns rootLayout, not contentLayout, so attaching getRoot shows the whole sheet.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
