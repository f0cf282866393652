/*
 * The single wide card: the card, its image, the pro icon and the three texts.
 */
package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class SingleWideCardBinding implements ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView imageViewProIcon;

    @NonNull
    public final AppCompatTextView textViewAction;

    @NonNull
    public final AppCompatTextView textViewSubtitle;

    @NonNull
    public final AppCompatTextView textViewTitle;

    public SingleWideCardBinding(
            @NonNull final CardView rootView,
            @NonNull final CardView cardView,
            @NonNull final AppCompatImageView imageView,
            @NonNull final AppCompatImageView imageViewProIcon,
            @NonNull final AppCompatTextView textViewAction,
            @NonNull final AppCompatTextView textViewSubtitle,
            @NonNull final AppCompatTextView textViewTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.imageViewProIcon = imageViewProIcon;
        this.textViewAction = textViewAction;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
