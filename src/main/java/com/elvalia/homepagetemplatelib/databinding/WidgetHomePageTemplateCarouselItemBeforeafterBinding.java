/*
 * View binding for widget_home_page_template_carousel_item_beforeafter.xml, written like the hand-written bindings in app.viewbinding.
 */
package com.elvalia.homepagetemplatelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds six required views of the before-and-after carousel card under a ConstraintLayout root;
 * bind checks them in field order, and the first missing one aborts with its resource name.
 */
public final class WidgetHomePageTemplateCarouselItemBeforeafterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    /**
     * The field name differs from its layout id: imageView is looked up under
     * imageViewBeforeAfter.
     */
    @NonNull
    public final BeforeAfterImageView imageView;

    /**
     * iconImage is found under the id imageViewProIcon.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * priceText is bound to the view with id textViewCta, and the same object is also stored in
     * textViewCta, so both fields point at one view and a change made through either shows in
     * both.
     */
    @NonNull
    public final AppCompatTextView priceText;

    /**
     * The CTA text again, under the name the card view gives it.
     */
    @NonNull
    public final AppCompatTextView textViewCta;

    /**
     * The constructor takes seven arguments but sets eight fields, because textViewCta is not a
     * parameter and is filled from priceText.
     */
    private WidgetHomePageTemplateCarouselItemBeforeafterBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull BeforeAfterImageView imageView, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView priceText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.textViewCta = priceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetHomePageTemplateCarouselItemBeforeafterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate with attachToRoot false yields the card's root, with parent's layout params when
        // a parent is given; attaching by hand then keeps bind working on that root instead of on
        // parent.
        View root = inflater.inflate(R.layout.widget_home_page_template_carousel_item_beforeafter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHomePageTemplateCarouselItemBeforeafterBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView only; a null result throws NullPointerException with
        // the id's full resource name, so a layout missing any of these six views cannot be bound.
        CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardView));
        }
        BeforeAfterImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageViewBeforeAfter);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageViewBeforeAfter));
        }
        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.imageViewProIcon);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageViewProIcon));
        }
        // Ids and field names differ here too: textViewTitle binds titleText and textViewSubtitle
        // binds subtitleText.
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewTitle));
        }
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.textViewSubtitle);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewSubtitle));
        }
        AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, R.id.textViewCta);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewCta));
        }
        // The root is cast unchecked, so a layout whose root is not a ConstraintLayout fails here
        // with ClassCastException after all lookups have passed.
        return new WidgetHomePageTemplateCarouselItemBeforeafterBinding((ConstraintLayout) rootView, cardView, imageView, iconImage, titleText, subtitleText, priceText);
    }
}
