/*
 * Binding of row_edit_user (one person of the face-swap edit step): the header with the person's
 * picture, name, check marks and arrow; the group that opens under it with the person's four photo
 * slots, the add/change photos button and the four skin tones.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root and twenty children found by id in inflate, each stored as given, with no second
 * names.
 */
public final class RowEditUserBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout viewExpander;

    @NonNull
    public final ImageView imgTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView imgError1;

    @NonNull
    public final ImageView imgError2;

    @NonNull
    public final ImageView imgError3;

    @NonNull
    public final ImageView imgEnd;

    @NonNull
    public final LinearLayout visibleGroup;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView art1;

    @NonNull
    public final ImageView art2;

    @NonNull
    public final ImageView art3;

    @NonNull
    public final ImageView art4;

    @NonNull
    public final FrameLayout wrapper;

    @NonNull
    public final LinearLayout selectPhoto;

    @NonNull
    public final TextView selectButton;

    @NonNull
    public final FrameLayout imageHolder1;

    @NonNull
    public final FrameLayout imageHolder2;

    @NonNull
    public final FrameLayout imageHolder3;

    @NonNull
    public final FrameLayout imageHolder4;

    /**
     * Public, and stores each argument unchecked, so views passed in directly skip the
     * missing-view check that inflate makes.
     */
    public RowEditUserBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout viewExpander, @NonNull ImageView imgTitle, @NonNull TextView title, @NonNull ImageView imgError1, @NonNull ImageView imgError2, @NonNull ImageView imgError3, @NonNull ImageView imgEnd, @NonNull LinearLayout visibleGroup, @NonNull LinearLayout contentLayout, @NonNull ImageView art1, @NonNull ImageView art2, @NonNull ImageView art3, @NonNull ImageView art4, @NonNull FrameLayout wrapper, @NonNull LinearLayout selectPhoto, @NonNull TextView selectButton, @NonNull FrameLayout imageHolder1, @NonNull FrameLayout imageHolder2, @NonNull FrameLayout imageHolder3, @NonNull FrameLayout imageHolder4) {
        this.rootLayout = rootLayout;
        this.viewExpander = viewExpander;
        this.imgTitle = imgTitle;
        this.title = title;
        this.imgError1 = imgError1;
        this.imgError2 = imgError2;
        this.imgError3 = imgError3;
        this.imgEnd = imgEnd;
        this.visibleGroup = visibleGroup;
        this.contentLayout = contentLayout;
        this.art1 = art1;
        this.art2 = art2;
        this.art3 = art3;
        this.art4 = art4;
        this.wrapper = wrapper;
        this.selectPhoto = selectPhoto;
        this.selectButton = selectButton;
        this.imageHolder1 = imageHolder1;
        this.imageHolder2 = imageHolder2;
        this.imageHolder3 = imageHolder3;
        this.imageHolder4 = imageHolder4;
    }

    @Override
    @NonNull
    public View getRoot() {
        // rootLayout is the root that inflate cast to LinearLayout.
        return rootLayout;
    }

    @NonNull
    public static RowEditUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the root's layout_ attributes become
        // LayoutParams for that parent type without adding the row yet. With a null parent they
        // are not applied.
        View root = inflater.inflate(res.Layout.row_edit_user, parent, false);
        // Adding by hand gives the same end state as attachToRoot true, while inflate still
        // returns the row's own root. attachToParent true needs a non-null parent, since addView
        // is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments are evaluated left to right. The root cast runs first, then required in the
        // listed id order, and the first missing id throws before construction. If attachToParent
        // was true, the row stays added to parent even when a lookup then fails.
        return new RowEditUserBinding((LinearLayout) root,
                (LinearLayout) required(root, res.Id.viewExpander),
                (ImageView) required(root, res.Id.imgTitle),
                (TextView) required(root, res.Id.title),
                (ImageView) required(root, res.Id.imgError1),
                (ImageView) required(root, res.Id.imgError2),
                (ImageView) required(root, res.Id.imgError3),
                (ImageView) required(root, res.Id.imgEnd),
                (LinearLayout) required(root, res.Id.visibleGroup),
                (LinearLayout) required(root, res.Id.contentLayout),
                (ImageView) required(root, res.Id.art1),
                (ImageView) required(root, res.Id.art2),
                (ImageView) required(root, res.Id.art3),
                (ImageView) required(root, res.Id.art4),
                (FrameLayout) required(root, res.Id.wrapper),
                (LinearLayout) required(root, res.Id.selectPhoto),
                (TextView) required(root, res.Id.selectButton),
                (FrameLayout) required(root, res.Id.imageHolder1),
                (FrameLayout) required(root, res.Id.imageHolder2),
                (FrameLayout) required(root, res.Id.imageHolder3),
                (FrameLayout) required(root, res.Id.imageHolder4));
    }

    /**
     * Returns the view uncast, leaving each cast to its call in inflate, where a wrong class
     * throws ClassCastException.
     */
    private static View required(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the id's full resource name, so the absent view can be found in
            // row_edit_user.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
