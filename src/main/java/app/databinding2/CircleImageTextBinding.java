/*
 * Holds a ConstraintLayout root with a CircleImageView and a TextView as final fields. The
 * constructor only stores them, so the caller must pass views that already sit under that root.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

public final class CircleImageTextBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView titleText;

    /**
     * No null or parent check runs here. Arguments are kept as given and never reassigned.
     */
    public CircleImageTextBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull CircleImageView avatarImage,
        @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /** Inflates row_result_bottom_sheet_image, a promotion tile of the result detail's sheet. */
    @NonNull
    public static CircleImageTextBinding inflate(@NonNull android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.elvalia.cosplaylib.R.layout.row_result_bottom_sheet_image, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new CircleImageTextBinding((ConstraintLayout) root,
                find(root, com.elvalia.cosplaylib.R.id.avatarImage), find(root, com.elvalia.cosplaylib.R.id.titleText));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = bindingkit.ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
