/*
 * Holds typed references to the views of a compact two-offer purchase layout rooted at a
 * ConstraintLayout: offer containers with detail, price and radio views, a switch, a progress
 * indicator, error views and the restore, termsofuse and privacyPolicy text views. The yearly
 * resubscribe paywall inflates it from paywall_alt; the constructor otherwise takes the views as
 * given. Unlike PaywallDialogBinding it has no noPaymentGroup, switchHolder, tvEnableTrial,
 * tvEnableTrial2 or tvNotSure field, so code written against that class cannot use this one unchanged.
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
import androidx.constraintlayout.widget.Group;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

public final class PaywallCompactBinding implements bindingkit.RootViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomText;

    @NonNull
    public final AppCompatImageView cancelImage;

    @NonNull
    public final CircularProgressIndicator circleProgressBarInf;

    @NonNull
    public final TextView continueBtn;

    @NonNull
    public final ConstraintLayout continueBtnHolder;

    @NonNull
    public final CustomSwitch customSwitch;

    /**
     * A Group changes the visibility of the views it references together, so a single call on this
     * field can hide or show a whole set of views.
     */
    @NonNull
    public final Group errorInvisibleGroup;

    @NonNull
    public final ConstraintLayout firstOffer;

    @NonNull
    public final TextView firstOfferDetail;

    @NonNull
    public final TextView firstPriceText;

    @NonNull
    public final AppCompatRadioButton firstRadio;

    @NonNull
    public final PaywallErrorView googleError;

    @NonNull
    public final TextView networkError;

    @NonNull
    public final ImageView paywallImage;

    @NonNull
    public final TextView premiumExp;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView restore;

    @NonNull
    public final ConstraintLayout secondOffer;

    @NonNull
    public final TextView secondOfferDetail;

    @NonNull
    public final AppCompatRadioButton secondRadio;

    @NonNull
    public final TextView secondPriceText;

    @NonNull
    public final TextView termsofuse;

    /** The names the yearly resubscribe paywall's listeners and handlers use for the same views. */
    @NonNull public final TextView continueButton;
    @NonNull public final ConstraintLayout continueButtonHolder;
    @NonNull public final PaywallErrorView googleErrorView;
    @NonNull public final TextView networkErrorText;
    @NonNull public final Group errorGroup;
    @NonNull public final CircularProgressIndicator progressIndicator;
    @NonNull public final CustomSwitch trialSwitch;
    @NonNull public final ConstraintLayout firstOfferLayout;
    @NonNull public final ConstraintLayout secondOfferLayout;

    public PaywallCompactBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
            @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn,
            @NonNull ConstraintLayout continueBtnHolder, @NonNull CustomSwitch customSwitch,
            @NonNull Group errorInvisibleGroup, @NonNull ConstraintLayout firstOffer,
            @NonNull TextView firstOfferDetail, @NonNull TextView firstPriceText,
            @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleError,
            @NonNull TextView networkError, @NonNull ImageView paywallImage,
            @NonNull TextView premiumExp, @NonNull TextView privacyPolicy, @NonNull TextView restore,
            @NonNull ConstraintLayout secondOffer, @NonNull TextView secondOfferDetail,
            @NonNull AppCompatRadioButton secondRadio, @NonNull TextView secondPriceText,
            @NonNull TextView termsofuse) {
        this.rootView = rootView;
        this.bottomText = bottomText;
        this.cancelImage = cancelImage;
        this.circleProgressBarInf = circleProgressBarInf;
        this.continueBtn = continueBtn;
        this.continueBtnHolder = continueBtnHolder;
        this.customSwitch = customSwitch;
        this.errorInvisibleGroup = errorInvisibleGroup;
        this.firstOffer = firstOffer;
        this.firstOfferDetail = firstOfferDetail;
        this.firstPriceText = firstPriceText;
        this.firstRadio = firstRadio;
        this.googleError = googleError;
        this.networkError = networkError;
        this.paywallImage = paywallImage;
        this.premiumExp = premiumExp;
        this.privacyPolicy = privacyPolicy;
        this.restore = restore;
        this.secondOffer = secondOffer;
        this.secondOfferDetail = secondOfferDetail;
        this.secondRadio = secondRadio;
        this.secondPriceText = secondPriceText;
        this.termsofuse = termsofuse;
        this.continueButton = continueBtn;
        this.continueButtonHolder = continueBtnHolder;
        this.googleErrorView = googleError;
        this.networkErrorText = networkError;
        this.errorGroup = errorInvisibleGroup;
        this.progressIndicator = circleProgressBarInf;
        this.trialSwitch = customSwitch;
        this.firstOfferLayout = firstOffer;
        this.secondOfferLayout = secondOffer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same ConstraintLayout that was passed to the constructor, on every call.
        return rootView;
    }

    /** The yearly resubscribe paywall shows the same views as the resubscribe one: paywall_alt's. */
    @NonNull
    public static PaywallCompactBinding inflate(@NonNull LayoutInflater inflater) {
        PaywallAltBinding b = PaywallAltBinding.inflate(inflater);
        return new PaywallCompactBinding(b.rootView, b.bottomText, b.cancelImage, b.circleProgressBarInf,
                b.continueBtn, b.continueBtnHolder, b.customSwitch, b.errorInvisibleGroup, b.firstOffer,
                b.firstOfferDetail, b.firstPriceText, b.firstRadio, b.googleError, b.networkError,
                b.paywallImage, b.premiumExp, b.privacyPolicy, b.restore, b.secondOffer,
                b.secondOfferDetail, b.secondRadio, b.secondPriceText, b.termsofuse);
    }
}
