/*
 * View binding for widget_home_page_template_single_card.xml; SingleCardWithTransitiveImagesWidgetView
 * looks the views up itself and hands them in.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

/**
 * There is no inflate or bind here, so nothing checks that the views exist or belong to one
 * layout; the caller that builds it owns those lookups.
 */
public final class WidgetHomePageTemplateSingleCardBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardViewItem;

    @NonNull
    public final BeforeAfterImageView imageViewBeforeAfterItem;

    @NonNull
    public final FrameLayout layoutBadge;

    @NonNull
    public final AppCompatTextView textViewSubtitle;

    @NonNull
    public final AppCompatTextView textViewTitle;

    public WidgetHomePageTemplateSingleCardBinding(@NonNull CardView rootView, @NonNull CardView cardViewItem,
            @NonNull BeforeAfterImageView imageViewBeforeAfterItem, @NonNull FrameLayout layoutBadge,
            @NonNull AppCompatTextView textViewSubtitle, @NonNull AppCompatTextView textViewTitle) {
        this.rootView = rootView;
        this.cardViewItem = cardViewItem;
        this.imageViewBeforeAfterItem = imageViewBeforeAfterItem;
        this.layoutBadge = layoutBadge;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewTitle = textViewTitle;
    }

    /**
     * This returns whatever CardView the caller passed as rootView, which need not be
     * cardViewItem.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
