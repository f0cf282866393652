/*
 * Keeps typed references to a settings screen's views: a card, a back icon, four row frames, a
 * toolbar frame and a version text, all under a ConstraintLayout root. bind checks sixteen ids in
 * a fixed order, from barrier to tvVersion, looking each up under the root. The first null
 * result stops the chain and throws, naming that id. Eight of the checked views, such as barrier,
 * btnPremium and the card texts, must be present but are not kept in the binding. The constructor
 * checks nothing, so bind is the path that enforces presence.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cardPro;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final FrameLayout rowPrivacy;

    @NonNull
    public final FrameLayout rowRate;

    @NonNull
    public final FrameLayout rowShare;

    @NonNull
    public final FrameLayout rowTerms;

    @NonNull
    public final FrameLayout settingsToolbar;

    @NonNull
    public final AppCompatTextView tvVersion;

    /**
     * Stores the given views as they are; the NonNull annotations are not checked at runtime, so
     * direct callers must pass real views.
     */
    public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardPro, @NonNull AppCompatImageView imgBack, @NonNull FrameLayout rowPrivacy, @NonNull FrameLayout rowRate, @NonNull FrameLayout rowShare, @NonNull FrameLayout rowTerms, @NonNull FrameLayout settingsToolbar, @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.cardPro = cardPro;
        this.imgBack = imgBack;
        this.rowPrivacy = rowPrivacy;
        this.rowRate = rowRate;
        this.rowShare = rowShare;
        this.rowTerms = rowTerms;
        this.settingsToolbar = settingsToolbar;
        this.tvVersion = tvVersion;
    }

    /**
     * Returns the same ConstraintLayout that bind cast from its argument.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup so it always names the current one; if barrier is
        // missing, control falls straight through to the throw with id still set to barrier.
        int id = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            // Checked for presence only: btnPremium, like imgPro20 and the tvCardDesc and
            // tvCardTitle views, is dropped after this test.
            id = R.id.btnPremium;
            AppCompatTextView btnPremium = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPremium != null) {
                id = R.id.cardPro;
                // Each cast assumes the layout declares that widget type; a different type throws
                // ClassCastException rather than the missing-view error.
                CardView cardPro = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (cardPro != null) {
                    id = R.id.imgBack;
                    AppCompatImageView imgBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imgBack != null) {
                        id = R.id.imgPro20;
                        AppCompatImageView imgPro20 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imgPro20 != null) {
                            id = R.id.rowPrivacy;
                            FrameLayout rowPrivacy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rowPrivacy != null) {
                                id = R.id.rowRate;
                                FrameLayout rowRate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (rowRate != null) {
                                    id = R.id.rowShare;
                                    FrameLayout rowShare = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (rowShare != null) {
                                        id = R.id.rowTerms;
                                        FrameLayout rowTerms = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (rowTerms != null) {
                                            id = R.id.settingsToolbar;
                                            FrameLayout settingsToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (settingsToolbar != null) {
                                                id = R.id.tvCardDesc1;
                                                AppCompatTextView tvCardDesc1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvCardDesc1 != null) {
                                                    id = R.id.tvCardDesc2;
                                                    AppCompatTextView tvCardDesc2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvCardDesc2 != null) {
                                                        id = R.id.tvCardDesc3;
                                                        AppCompatTextView tvCardDesc3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvCardDesc3 != null) {
                                                            id = R.id.tvCardTitle;
                                                            AppCompatTextView tvCardTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvCardTitle != null) {
                                                                id = R.id.tvShareTitle;
                                                                AppCompatTextView tvShareTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvShareTitle != null) {
                                                                    // This is the last required id; reaching it means
                                                                    // all fifteen earlier lookups were non-null.
                                                                    id = R.id.tvVersion;
                                                                    AppCompatTextView tvVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvVersion != null) {
                                                                        // Casting the root requires the inflated layout's
                                                                        // root to be a ConstraintLayout.
                                                                        return new SettingsBinding((ConstraintLayout) rootView, cardPro, imgBack, rowPrivacy, rowRate, rowShare, rowTerms, settingsToolbar, tvVersion);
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
        // Reached only when a lookup returned null. getResourceName turns the integer id into its
        // full resource name, so with both imgBack and tvVersion missing the message names
        // imgBack, the earlier check.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
