/*
 * View binding of fragment_edit_person: the face-swap edit step's toolbar, its four progress
 * dashes, the subtitle with the photo counts, the list of people and the continue button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

/**
 * Binds the edit step's views from a FrameLayout root, with the four dash bars as four separate
 * ProgressBar fields.
 */
public final class FragmentEditPersonBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final StandardCustomToolbar customToolbar;

    @NonNull
    public final ProgressBar firstDash;

    @NonNull
    public final ProgressBar secondDash;

    @NonNull
    public final ProgressBar thirdDash;

    @NonNull
    public final ProgressBar forthDash;

    @NonNull
    public final TextView subTitleTv;

    @NonNull
    public final RecyclerView rwStep21;

    @NonNull
    public final TextView continueBtn;

    /**
     * Private, so instances come only from bind, which has already checked that none of the views
     * is null.
     */
    private FragmentEditPersonBinding(@NonNull FrameLayout rootLayout, @NonNull StandardCustomToolbar customToolbar,
            @NonNull ProgressBar firstDash, @NonNull ProgressBar secondDash, @NonNull ProgressBar thirdDash,
            @NonNull ProgressBar forthDash, @NonNull TextView subTitleTv, @NonNull RecyclerView rwStep21,
            @NonNull TextView continueBtn) {
        this.rootLayout = rootLayout;
        this.customToolbar = customToolbar;
        this.firstDash = firstDash;
        this.secondDash = secondDash;
        this.thirdDash = thirdDash;
        this.forthDash = forthDash;
        this.subTitleTv = subTitleTv;
        this.rwStep21 = rwStep21;
        this.continueBtn = continueBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    @NonNull
    public static FragmentEditPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the call returns the layout's own root rather than parent,
        // which bind needs as its FrameLayout root; a non-null parent still supplies layout
        // params.
        View root = inflater.inflate(res.Layout.fragment_edit_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, so if a view is missing the exception is thrown after
        // the root is already in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentEditPersonBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so the ids are checked in the order listed,
        // starting with customToolbar, and the first missing one ends the call with its resource
        // name.
        return new FragmentEditPersonBinding((FrameLayout) rootView,
                required(rootView, res.Id.customToolbar), required(rootView, res.Id.firstDash),
                required(rootView, res.Id.secondDash), required(rootView, res.Id.thirdDash),
                required(rootView, res.Id.forthDash), required(rootView, res.Id.subTitleTv),
                required(rootView, res.Id.rwStep21), required(rootView, res.Id.continueBtn));
    }

    /**
     * T is inferred from the constructor parameter that each call fills, so no cast is written
     * here. If the found view has another class, the ClassCastException surfaces at the call in
     * bind.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
