/*
 * The pro card: the card, its image, the icon and the two texts.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ProCardBinding implements ViewBinding {

    @NonNull
    public final CardView root;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView imageViewIcon;

    @NonNull
    public final AppCompatTextView textViewTitle;

    @NonNull
    public final AppCompatTextView textViewSubtitle;

    public ProCardBinding(
            @NonNull final CardView root,
            @NonNull final AppCompatImageView imageView,
            @NonNull final AppCompatImageView imageViewIcon,
            @NonNull final AppCompatTextView textViewTitle,
            @NonNull final AppCompatTextView textViewSubtitle) {
        this.root = root;
        this.imageView = imageView;
        this.imageViewIcon = imageViewIcon;
        this.textViewTitle = textViewTitle;
        this.textViewSubtitle = textViewSubtitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ProCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.elvalia.homepagetemplatelib.LayoutIds.widget_home_page_template_pro_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ProCardBinding((CardView) view, view.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageView),
                view.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageViewIcon), view.findViewById(com.elvalia.homepagetemplatelib.ViewIds.textViewTitle),
                view.findViewById(com.elvalia.homepagetemplatelib.ViewIds.textViewSubtitle));
    }
}
