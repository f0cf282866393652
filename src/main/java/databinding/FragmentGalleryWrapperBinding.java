/*
 * View binding of fragment_gallery_wrapper: a FrameLayout root holding the container the gallery
 * fragment is added to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root stays private and is reached only through getRoot, while the container is the one
 * public view.
 */
public final class FragmentGalleryWrapperBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainer;

    private FragmentGalleryWrapperBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalleryWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // own layout attributes are dropped and whoever adds the root later sets its params;
        // nothing is attached here.
        return bind(inflater.inflate(res.Layout.fragment_gallery_wrapper, null, false));
    }

    @NonNull
    public static FragmentGalleryWrapperBinding bind(@NonNull View rootView) {
        // The container is searched for under rootView, and if it is absent bind throws with the
        // fragment_container resource name.
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, res.Id.fragment_container);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res.Id.fragment_container));
        }
        // rootView must itself be a FrameLayout, or this cast throws.
        return new FragmentGalleryWrapperBinding((FrameLayout) rootView, fragmentContainer);
    }
}
