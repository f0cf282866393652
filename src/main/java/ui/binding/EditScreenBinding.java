/*
 * Binds a screen layout whose ConstraintLayout root contains seven views of custom types, each
 * stored in a public final field. The static bind is the usual entry point. It checks each
 * required id under the given view in a fixed order and throws a NullPointerException naming the
 * first one that comes back null. Only after all seven succeed does it build the binding, with the
 * root cast to ConstraintLayout. getRoot returns that root for use as a ViewBinding.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.haircolorlib.ui.edit.EditView;
import com.elvalia.haircolorlib.ui.views.bottomaction.BottomActionView;
import com.elvalia.haircolorlib.ui.views.changeface.ChangeFaceView;
import com.elvalia.haircolorlib.ui.views.filter.EditFilterLayout;
import com.elvalia.haircolorlib.ui.views.loading.EditLoadingView;
import com.elvalia.haircolorlib.ui.views.palette.colors.ColorSelectionLayout;
import com.elvalia.haircolorlib.ui.views.toolbar.EditToolbarView;

import res.ResourceIds;

public final class EditScreenBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final BottomActionView bottomAction;
    @NonNull
    public final ChangeFaceView changeFace;
    @NonNull
    public final ColorSelectionLayout colorSelection;
    @NonNull
    public final EditFilterLayout editFilter;
    @NonNull
    public final EditLoadingView editLoading;
    @NonNull
    public final EditToolbarView editToolbar;
    @NonNull
    public final EditView editView;

    /**
     * Assigns each argument to its field with no checks, so a null passed here is not caught. bind
     * is the path that guarantees every view was found.
     */
    public EditScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull BottomActionView bottomAction,
            @NonNull ChangeFaceView changeFace,
            @NonNull ColorSelectionLayout colorSelection,
            @NonNull EditFilterLayout editFilter,
            @NonNull EditLoadingView editLoading,
            @NonNull EditToolbarView editToolbar,
            @NonNull EditView editView) {
        this.root = root;
        this.bottomAction = bottomAction;
        this.changeFace = changeFace;
        this.colorSelection = colorSelection;
        this.editFilter = editFilter;
        this.editLoading = editLoading;
        this.editToolbar = editToolbar;
        this.editView = editView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates haircolorlib_fragment_edit, the hair-colour screen, and binds it.
     */
    @NonNull
    public static EditScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.elvalia.haircolorlib.R.layout.haircolorlib_fragment_edit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Precondition: view is the root of this layout and is a ConstraintLayout. The final cast
     * throws ClassCastException otherwise, but only after all seven lookups have succeeded.
     */
    @NonNull
    public static EditScreenBinding bind(@NonNull View view) {
        // A single id variable carries the current lookup, so the failure message reports the
        // resource name of the view that was actually missing.
        int id;
        id = ResourceIds.bottomActionView;
        // The cast applies to whatever findChildViewById returns. A view of another class under this id
        // throws ClassCastException rather than the NullPointerException below.
        BottomActionView bottomAction = (BottomActionView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (bottomAction == null) {
            // For example, if the loading view's id yields null, the exception text is the fixed
            // prefix followed by that id's resource name. The toolbar and edit view lookups after
            // it never run.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.changeFaceView;
        ChangeFaceView changeFace = (ChangeFaceView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (changeFace == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.colorSelectionLayout;
        ColorSelectionLayout colorSelection = (ColorSelectionLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (colorSelection == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.editFilterLayout;
        EditFilterLayout editFilter = (EditFilterLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (editFilter == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.editLoadingView;
        EditLoadingView editLoading = (EditLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (editLoading == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.editToolbar;
        EditToolbarView editToolbar = (EditToolbarView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (editToolbar == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ResourceIds.editView;
        EditView editView = (EditView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (editView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached only when every lookup returned non-null, so every field of the new binding
        // holds a real view.
        return new EditScreenBinding((ConstraintLayout) view, bottomAction, changeFace, colorSelection, editFilter, editLoading, editToolbar, editView);
    }

}
