/*
 * Holds fixed references to a group of views rooted at a CardView: a circular progress indicator,
 * a FrameLayout container, three text views (one a CountDownTextView), three image views and an
 * overlay View. This class never finds or creates those views. Whoever constructs it must already
 * hold them, and getRoot hands back the card so the whole group can be treated as one view.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.feature.talnerix.history.CountDownTextView;

public final class HistoryItemBinding implements bindingkit.RootViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final CircularProgressIndicator circularProgressIndicator;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView inBetweenText;

    @NonNull
    public final ImageView leftImageView;

    @NonNull
    public final ImageView leftImageView2;

    @NonNull
    public final TextView leftTextView;

    @NonNull
    public final CountDownTextView remainingTimeTextView;

    @NonNull
    public final View rightImageOverlay;

    @NonNull
    public final ImageView rightImageView;

    @NonNull
    public final ImageView rightLockImageView;

    public HistoryItemBinding(@NonNull CardView rootView,
            @NonNull CircularProgressIndicator circularProgressIndicator,
            @NonNull FrameLayout container, @NonNull TextView inBetweenText,
            @NonNull ImageView leftImageView, @NonNull ImageView leftImageView2,
            @NonNull TextView leftTextView, @NonNull CountDownTextView remainingTimeTextView,
            @NonNull View rightImageOverlay, @NonNull ImageView rightImageView,
            @NonNull ImageView rightLockImageView) {
        this.rootView = rootView;
        this.circularProgressIndicator = circularProgressIndicator;
        this.container = container;
        this.inBetweenText = inBetweenText;
        this.leftImageView = leftImageView;
        this.leftImageView2 = leftImageView2;
        this.leftTextView = leftTextView;
        this.remainingTimeTextView = remainingTimeTextView;
        this.rightImageOverlay = rightImageOverlay;
        this.rightImageView = rightImageView;
        this.rightLockImageView = rightLockImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same CardView on every call.
        return rootView;
    }

    /** Inflates row_history_list; each view is looked up by id and a missing one is named. */
    @NonNull
    public static HistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.elvalia.cosplaylib.R.layout.row_history_list, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new HistoryItemBinding((CardView) root,
                find(root, com.elvalia.cosplaylib.R.id.circleProgressBarInf),
                find(root, com.elvalia.cosplaylib.R.id.deleteButton),
                find(root, com.elvalia.cosplaylib.R.id.expTryNow),
                find(root, com.elvalia.cosplaylib.R.id.firstImage),
                find(root, com.elvalia.cosplaylib.R.id.secondImage),
                find(root, com.elvalia.cosplaylib.R.id.headerTryNow),
                find(root, com.elvalia.cosplaylib.R.id.remainingTime),
                find(root, com.elvalia.cosplaylib.R.id.scrim),
                find(root, com.elvalia.cosplaylib.R.id.thirdImage),
                find(root, com.elvalia.cosplaylib.R.id.forthImage));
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
