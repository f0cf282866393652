/*
 * Binding of dialog_result_detail, one image of a pack: the carousel, its toolbar (back, title,
 * next), the save, 4K save and share buttons, the unlock bar, the tags line with its copy button,
 * the loading overlay, the snackbars and the promotions sheet.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.R;
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.BottomSheetGridSelectorDialog;

/**
 * Every view is resolved eagerly in the private constructor. A missing one ends inflation with
 * NullPointerException rather than leaving a null field.
 */
public final class DialogResultDetailBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final View pageWrapper;
    @NonNull public final RecyclerView rvSections;
    @NonNull public final ImageView toolbarLeftIconIV;
    @NonNull public final TextView toolbarTitleTV;
    @NonNull public final ImageView toolbarRightIconIV;
    @NonNull public final View saveToPhotos;
    @NonNull public final View saveToPhotos4k;
    @NonNull public final View saveToPhotosImage4kpro;
    @NonNull public final View share;
    @NonNull public final View unlockHolder;
    @NonNull public final TextView copyTextImage;
    @NonNull public final TextView subtitleText;
    @NonNull public final View copyButton;
    @NonNull public final View loadingLayout;
    @NonNull public final TextView snackbar;
    @NonNull public final TextView snackbarAction;
    @NonNull public final View separator;
    @NonNull public final BottomSheetGridSelectorDialog bottomDialog;

    /**
     * root must be a ConstraintLayout, or this cast throws ClassCastException. Each find result is
     * cast to its field's type when assigned, so a view of the wrong class fails on the field that
     * needs it.
     */
    private DialogResultDetailBinding(@NonNull View root) {
        rootLayout = (ConstraintLayout) root;
        pageWrapper = find(root, R.id.pageWrapper);
        rvSections = find(root, R.id.rvSections);
        toolbarLeftIconIV = find(root, R.id.toolbarLeftIconIV);
        toolbarTitleTV = find(root, R.id.toolbarTitleTV);
        toolbarRightIconIV = find(root, R.id.toolbarRightIconIV);
        saveToPhotos = find(root, R.id.saveToPhotos);
        saveToPhotos4k = find(root, R.id.saveToPhotos4k);
        saveToPhotosImage4kpro = find(root, R.id.saveToPhotosImage4kpro);
        share = find(root, R.id.share);
        unlockHolder = find(root, R.id.unlockHolder);
        copyTextImage = find(root, R.id.copyTextImage);
        // subtitleText is not a separate view. It aliases copyTextImage, so writing to either one
        // changes the same TextView.
        subtitleText = copyTextImage;
        copyButton = find(root, R.id.copyButton);
        loadingLayout = find(root, R.id.loadingLayout);
        snackbar = find(root, R.id.snackbar);
        snackbarAction = find(root, R.id.snackbarAction);
        separator = find(root, R.id.separator);
        // find is bounded by View, so the promotions sheet is a view inside this layout and is
        // found like the others.
        bottomDialog = find(root, R.id.bottomDialog);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent ignores the root's layout_* attributes and attaches nothing.
        // The caller places the returned root itself.
        return new DialogResultDetailBinding(inflater.inflate(R.layout.dialog_result_detail, null, false));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // The arguments go id first, then root. The search covers root's descendants and returns
        // null when nothing has that id.
        View view = bindingkit.ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // T is erased, so this cast checks nothing here. A wrong view type only shows up when the
        // caller assigns the result to its typed field.
        return (T) view;
    }
}
