/*
 * Binds a dialog layout whose root is a FrameLayout, exposing two buttons, two image views and two
 * text views. The static bind walks a fixed list of resource ids under the given view. It throws a
 * NullPointerException naming the first id that yields null, and only calls the constructor once
 * all eight lookups succeed. Two of those ids, a Barrier and an inner ConstraintLayout, are
 * checked for presence but not stored. getRoot returns the FrameLayout so the result works as a
 * ViewBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.ResourceIds;

public final class DialogContentBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatButton btnPrimary;
    @NonNull
    public final AppCompatButton btnSecondary;
    @NonNull
    public final AppCompatImageView imgIcon;
    @NonNull
    public final AppCompatImageView imgPhoto;
    @NonNull
    public final AppCompatTextView tvBody;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Stores the arguments without checks. bind uses it after every view has been found, but it
     * can also be called directly with views obtained elsewhere.
     */
    public DialogContentBinding(
            @NonNull FrameLayout root,
            @NonNull AppCompatButton btnPrimary,
            @NonNull AppCompatButton btnSecondary,
            @NonNull AppCompatImageView imgIcon,
            @NonNull AppCompatImageView imgPhoto,
            @NonNull AppCompatTextView tvBody,
            @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.imgIcon = imgIcon;
        this.imgPhoto = imgPhoto;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Precondition: view must be a FrameLayout, because the final step casts it to that type. Any
     * other type throws ClassCastException, and only after every lookup has passed.
     */
    @NonNull
    public static DialogContentBinding bind(@NonNull View view) {
        // id is reused for each lookup so that, on failure, the message names the resource that
        // just came back null.
        int id;
        id = ResourceIds.barrierImgBottom;
        // The Barrier is only required to exist; the binding keeps no reference to it.
        if ((Barrier) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
            // getResourceName turns the numeric id into its resource name so the exception message
            // identifies which view was missing.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.btnDialogPrimary;
        AppCompatButton btnPrimary = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (btnPrimary == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.btnDialogSecondary;
        AppCompatButton btnSecondary = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (btnSecondary == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.imgIcon;
        AppCompatImageView imgIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imgIcon == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.imgPhoto;
        AppCompatImageView imgPhoto = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imgPhoto == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.rootDialogContent;
        // Like the Barrier, this ConstraintLayout must be present but is not stored.
        if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.tvDialogBody;
        AppCompatTextView tvBody = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (tvBody == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.tvDialogTitle;
        AppCompatTextView tvTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The constructor order differs from the lookup order: the two text views are passed body
        // first, then title.
        return new DialogContentBinding((FrameLayout) view, btnPrimary, btnSecondary, imgIcon, imgPhoto, tvBody,
                tvTitle);
    }

}
