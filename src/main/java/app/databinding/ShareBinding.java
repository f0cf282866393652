/*
 * Keeps typed references to a share screen's views under a ConstraintLayout root: a LinearLayout
 * button, a Group, six image icons, a shapeable image, a LinearLayout container, a toolbar frame,
 * a top text and two plain Views. bind walks nineteen ids in a fixed order, looking each up under the
 * root. The first null result throws, naming that id, and only a full pass builds the
 * binding. Five checked views (imgSavedCenter, the two center spaces, tvSaveInfoCenter and
 * tvShareTitle) must exist but are not stored, so the binding exposes fourteen views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R;

public final class ShareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnRemoveWatermark;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so setting this
     * one field's visibility can show or hide several views together.
     */
    @NonNull
    public final Group groupCenterInfo;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final AppCompatImageView imgFacebook;

    @NonNull
    public final AppCompatImageView imgHome;

    @NonNull
    public final AppCompatImageView imgInstagram;

    @NonNull
    public final AppCompatImageView imgShare;

    @NonNull
    public final AppCompatImageView imgWhatsapp;

    @NonNull
    public final ShapeableImageView roundedImageView;

    @NonNull
    public final LinearLayout shareNativeAdFront;

    @NonNull
    public final FrameLayout shareToolbar;

    @NonNull
    public final AppCompatTextView tvSaveInfoTop;

    @NonNull
    public final View viewCenterBg;

    @NonNull
    public final View viewScrim;

    /**
     * Takes fourteen views in field order. Swapping two of the six AppCompatImageView arguments
     * still compiles but wires the wrong icons, so keep this order when adding a view.
     */
    public ShareBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnRemoveWatermark, @NonNull Group groupCenterInfo, @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgFacebook, @NonNull AppCompatImageView imgHome, @NonNull AppCompatImageView imgInstagram, @NonNull AppCompatImageView imgShare, @NonNull AppCompatImageView imgWhatsapp, @NonNull ShapeableImageView roundedImageView, @NonNull LinearLayout shareNativeAdFront, @NonNull FrameLayout shareToolbar, @NonNull AppCompatTextView tvSaveInfoTop, @NonNull View viewCenterBg, @NonNull View viewScrim) {
        this.rootView = rootView;
        this.btnRemoveWatermark = btnRemoveWatermark;
        this.groupCenterInfo = groupCenterInfo;
        this.imgBack = imgBack;
        this.imgFacebook = imgFacebook;
        this.imgHome = imgHome;
        this.imgInstagram = imgInstagram;
        this.imgShare = imgShare;
        this.imgWhatsapp = imgWhatsapp;
        this.roundedImageView = roundedImageView;
        this.shareNativeAdFront = shareNativeAdFront;
        this.shareToolbar = shareToolbar;
        this.tvSaveInfoTop = tvSaveInfoTop;
        this.viewCenterBg = viewCenterBg;
        this.viewScrim = viewScrim;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the same ConstraintLayout that bind cast from its argument.
        return rootView;
    }

    @NonNull
    public static ShareBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if btnRemoveWatermark itself is absent, control drops
        // straight to the throw with this id.
        int id = R.id.btnRemoveWatermark;
        LinearLayout btnRemoveWatermark = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (btnRemoveWatermark != null) {
            // A missing Group fails bind like any other view, even though a Group draws nothing
            // itself.
            id = R.id.groupCenterInfo;
            Group groupCenterInfo = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupCenterInfo != null) {
                id = R.id.imgBack;
                AppCompatImageView imgBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (imgBack != null) {
                    id = R.id.imgFacebook;
                    AppCompatImageView imgFacebook = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imgFacebook != null) {
                        id = R.id.imgHome;
                        AppCompatImageView imgHome = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imgHome != null) {
                            id = R.id.imgInstagram;
                            AppCompatImageView imgInstagram = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imgInstagram != null) {
                                // This view is required but discarded after the test, so removing
                                // it from the layout breaks bind even though the binding keeps no
                                // reference to it.
                                id = R.id.imgSavedCenter;
                                AppCompatImageView imgSavedCenter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imgSavedCenter != null) {
                                    id = R.id.imgShare;
                                    AppCompatImageView imgShare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imgShare != null) {
                                        id = R.id.imgWhatsapp;
                                        AppCompatImageView imgWhatsapp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imgWhatsapp != null) {
                                            id = R.id.roundedImageView;
                                            // The cast assumes ShapeableImageView; if the layout
                                            // declares another type, this line throws
                                            // ClassCastException, not the missing-view error.
                                            ShapeableImageView roundedImageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (roundedImageView != null) {
                                                id = R.id.shareNativeAdFront;
                                                LinearLayout shareNativeAdFront = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (shareNativeAdFront != null) {
                                                    id = R.id.shareToolbar;
                                                    FrameLayout shareToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (shareToolbar != null) {
                                                        id = R.id.spaceCenterBottom;
                                                        // Both Space lookups only gate the chain; neither
                                                        // result reaches the constructor.
                                                        Space spaceCenterBottom = (Space) ViewBindings.findChildViewById(rootView, id);
                                                        if (spaceCenterBottom != null) {
                                                            id = R.id.spaceCenterTop;
                                                            Space spaceCenterTop = (Space) ViewBindings.findChildViewById(rootView, id);
                                                            if (spaceCenterTop != null) {
                                                                id = R.id.tvSaveInfoCenter;
                                                                AppCompatTextView tvSaveInfoCenter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvSaveInfoCenter != null) {
                                                                    id = R.id.tvSaveInfoTop;
                                                                    // tvSaveInfoTop is kept, while tvSaveInfoCenter,
                                                                    // checked just before it, is not.
                                                                    AppCompatTextView tvSaveInfoTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvSaveInfoTop != null) {
                                                                        id = R.id.tvShareTitle;
                                                                        AppCompatTextView tvShareTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvShareTitle != null) {
                                                                            id = R.id.viewCenterBg;
                                                                            // Typed as plain View with no cast, so any widget
                                                                            // type with this id is accepted.
                                                                            View viewCenterBg = ViewBindings.findChildViewById(rootView, id);
                                                                            if (viewCenterBg != null) {
                                                                                id = R.id.viewScrim;
                                                                                View viewScrim = ViewBindings.findChildViewById(rootView, id);
                                                                                if (viewScrim != null) {
                                                                                    // Reached only after all nineteen lookups returned
                                                                                    // non-null; the root cast demands a ConstraintLayout
                                                                                    // root.
                                                                                    return new ShareBinding((ConstraintLayout) rootView, btnRemoveWatermark, groupCenterInfo, imgBack, imgFacebook, imgHome, imgInstagram, imgShare, imgWhatsapp, roundedImageView, shareNativeAdFront, shareToolbar, tvSaveInfoTop, viewCenterBg, viewScrim);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with spaceCenterTop missing the chain stops at id equal to spaceCenterTop,
        // getResourceName builds the message from it, and every later id goes unchecked.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
