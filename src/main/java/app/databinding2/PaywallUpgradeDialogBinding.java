/*
 * Inflates one dialog layout and keeps typed, final references to its child views, so callers
 * reach them as fields and never search the tree again. The static inflate method is the only
 * builder here. It inflates the layout with no parent, then looks up each required id in a fixed
 * order. It throws a NullPointerException naming the first id it cannot resolve, and only then
 * passes the cast root and the kept views to the constructor. The fields never change after
 * construction, so getRoot and every field refer to the same inflated tree for the binding's whole
 * life.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

public final class PaywallUpgradeDialogBinding implements ViewBinding {
    /** Fragment layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout bottomText;

    @NonNull
    public final AppCompatImageView cancelImage;

    /**
     * This field is filled from the layout id circleProgressBarInf, not from an id matching the
     * field name, so searching the layout for circleProgressBar will not find it.
     */
    @NonNull
    public final CircularProgressIndicator circleProgressBar;

    @NonNull
    public final TextView continueBtn;

    @NonNull
    public final ConstraintLayout continueBtnHolder;

    @NonNull
    public final ConstraintLayout firstOffer;

    @NonNull
    public final TextView firstOfferDetail;

    @NonNull
    public final TextView firstOfferExp;

    @NonNull
    public final AppCompatRadioButton firstRadio;

    /**
     * This is a PaywallErrorView, a custom class, so the layout must declare that exact class
     * under googleError or the cast in inflate fails.
     */
    @NonNull
    public final PaywallErrorView googleError;

    @NonNull
    public final TextView networkError;

    @NonNull
    public final ImageView paywallImagePacket;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView restore;

    @NonNull
    public final TextView termsofuse;

    /** The upgrade dialog's name for {@link #circleProgressBar}. */
    @NonNull
    public final CircularProgressIndicator circleProgressBarInf;

    /**
     * Arguments are stored exactly as passed. Several share a type, such as the three
     * ConstraintLayouts and the many TextViews, so a swapped argument compiles but binds the wrong
     * view to a field.
     */
    public PaywallUpgradeDialogBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull LinearLayout bottomText,
        @NonNull AppCompatImageView cancelImage,
        @NonNull CircularProgressIndicator circleProgressBar,
        @NonNull TextView continueBtn,
        @NonNull ConstraintLayout continueBtnHolder,
        @NonNull ConstraintLayout firstOffer,
        @NonNull TextView firstOfferDetail,
        @NonNull TextView firstOfferExp,
        @NonNull AppCompatRadioButton firstRadio,
        @NonNull PaywallErrorView googleError,
        @NonNull TextView networkError,
        @NonNull ImageView paywallImagePacket,
        @NonNull TextView privacyPolicy,
        @NonNull TextView restore,
        @NonNull TextView termsofuse
    ) {
        this.rootLayout = rootLayout;
        this.bottomText = bottomText;
        this.cancelImage = cancelImage;
        this.circleProgressBar = circleProgressBar;
        this.continueBtn = continueBtn;
        this.continueBtnHolder = continueBtnHolder;
        this.firstOffer = firstOffer;
        this.firstOfferDetail = firstOfferDetail;
        this.firstOfferExp = firstOfferExp;
        this.firstRadio = firstRadio;
        this.googleError = googleError;
        this.networkError = networkError;
        this.paywallImagePacket = paywallImagePacket;
        this.privacyPolicy = privacyPolicy;
        this.restore = restore;
        this.termsofuse = termsofuse;
        this.circleProgressBarInf = circleProgressBar;
    }

    /**
     * Returns the root given to the constructor. For inflate that is the inflated top view, so
     * attaching it shows every bound child.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root is not added anywhere and
     * gets no layout params from a container. The caller attaches getRoot itself.
     */
    @NonNull
    public static PaywallUpgradeDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View rootView = layoutInflater.inflate(xe.R.layout.fragment_paywall_upgrade_dialog, null, false);
        // One id variable is reused for every lookup so the exception text can always name the id
        // that was just checked.
        int id = xe.R.id.bottomText;
        // The lookup result is cast straight to the expected widget class. A view of another class
        // under this id fails with ClassCastException before the null check is reached.
        LinearLayout bottomText = (LinearLayout) bindingkit.ViewFinder.findChildViewById(id, rootView);
        // getResourceName turns the int id into its full resource name, so the message identifies
        // the missing view rather than a raw number.
        if (bottomText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Lookups run one after another and stop at the first null. A layout missing several ids
        // therefore reports only the earliest one in this order.
        id = xe.R.id.cancelImage;
        AppCompatImageView cancelImage = (AppCompatImageView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (cancelImage == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.circleProgressBarInf;
        CircularProgressIndicator circleProgressBar = (CircularProgressIndicator) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (circleProgressBar == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.continueBtn;
        TextView continueBtn = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (continueBtn == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.continueBtnHolder;
        ConstraintLayout continueBtnHolder = (ConstraintLayout) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (continueBtnHolder == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.firstOffer;
        ConstraintLayout firstOffer = (ConstraintLayout) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (firstOffer == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.firstOfferDetail;
        TextView firstOfferDetail = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (firstOfferDetail == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.firstOfferExp;
        TextView firstOfferExp = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (firstOfferExp == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.firstPriceText;
        TextView firstPriceText = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (firstPriceText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.firstRadio;
        AppCompatRadioButton firstRadio = (AppCompatRadioButton) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (firstRadio == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.googleError;
        PaywallErrorView googleError = (PaywallErrorView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (googleError == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.guidelineEnd;
        Guideline guidelineEnd = (Guideline) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (guidelineEnd == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.guidelineHalf;
        Guideline guidelineHalf = (Guideline) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (guidelineHalf == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.guidelineStart;
        Guideline guidelineStart = (Guideline) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (guidelineStart == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.networkError;
        TextView networkError = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (networkError == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.paywallImageOffer;
        ImageView paywallImageOffer = (ImageView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (paywallImageOffer == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.paywallImagePacket;
        ImageView paywallImagePacket = (ImageView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (paywallImagePacket == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.privacyPolicy;
        TextView privacyPolicy = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (privacyPolicy == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.proCreate;
        TextView proCreate = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (proCreate == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.restore;
        TextView restore = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (restore == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = xe.R.id.termsofuse;
        TextView termsofuse = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        if (termsofuse == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Casting rootView to ConstraintLayout requires the layout's top element to be one. The
        // arguments follow the constructor's parameter order exactly, starting with the root.
        return new PaywallUpgradeDialogBinding((ConstraintLayout) rootView, bottomText, cancelImage, circleProgressBar, continueBtn, continueBtnHolder, firstOffer, firstOfferDetail, firstOfferExp, firstRadio, googleError, networkError, paywallImagePacket, privacyPolicy, restore, termsofuse);
    }

    /** The terms row at the bottom (bottomText), as the upgrade paywall lifts it above the system bar. */
    @NonNull
    public LinearLayout getPaywallTermsLayout() {
        return bottomText;
    }
}
