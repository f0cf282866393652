/*
 * View binding of the AI-avatar steps paywall (R.layout.paywall_dialog_steps): the two offers with
 * their radio buttons, the trial switch, the continue button with its spinner, the error views and
 * the terms, restore and privacy links. The steps paywall's listeners name some views differently
 * (closeButton for cancelImage, purchaseButton for continueBtnHolder, trialSwitch for customSwitch,
 * ...); those fields hold the same views.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

import res.R;

public final class PaywallDialogStepsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull public final AppCompatImageView cancelImage;
    @NonNull public final CircularProgressIndicator circleProgressBarInf;
    @NonNull public final TextView continueBtn;
    @NonNull public final ConstraintLayout continueBtnHolder;
    @NonNull public final CustomSwitch customSwitch;
    @NonNull public final Group errorInvisibleGroup;
    @NonNull public final ConstraintLayout firstOffer;
    @NonNull public final TextView firstOfferDetail;
    @NonNull public final AppCompatRadioButton firstRadio;
    @NonNull public final PaywallErrorView googleError;
    @NonNull public final TextView networkError;
    @NonNull public final Group noPaymentGroup;
    @NonNull public final ImageView paywallImage;
    @NonNull public final TextView premiumExp;
    @NonNull public final TextView privacyPolicy;
    @NonNull public final TextView restore;
    @NonNull public final ConstraintLayout secondOffer;
    @NonNull public final TextView secondOfferDetail;
    @NonNull public final AppCompatRadioButton secondRadio;
    @NonNull public final TextView termsofuse;
    @NonNull public final TextView tvEnableTrial;
    @NonNull public final TextView tvEnableTrial2;
    @NonNull public final TextView tvNotSure;
    @NonNull public final LinearLayout bottomText;

    @NonNull public final AppCompatImageView closeButton;
    @NonNull public final ConstraintLayout actionButton;
    @NonNull public final ConstraintLayout purchaseButton;
    @NonNull public final TextView purchaseButtonText;
    @NonNull public final CustomSwitch trialSwitch;
    @NonNull public final ConstraintLayout trialOption;
    @NonNull public final TextView trialOptionDetail;
    @NonNull public final AppCompatRadioButton trialOptionCheck;
    @NonNull public final ConstraintLayout yearlyOption;
    @NonNull public final TextView yearlyOptionDetail;
    @NonNull public final AppCompatRadioButton yearlyOptionCheck;
    @NonNull public final AppCompatRadioButton planRadioButton;
    @NonNull public final PaywallErrorView paywallErrorView;
    @NonNull public final TextView errorMessage;
    @NonNull public final Group contentGroup;
    @NonNull public final CircularProgressIndicator progressIndicator;

    private PaywallDialogStepsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.cancelImage = find(rootView, R.id.cancelImage);
        this.circleProgressBarInf = find(rootView, R.id.circleProgressBarInf);
        this.continueBtn = find(rootView, R.id.continueBtn);
        this.continueBtnHolder = find(rootView, R.id.continueBtnHolder);
        this.customSwitch = find(rootView, R.id.customSwitch);
        this.errorInvisibleGroup = find(rootView, R.id.errorInvisibleGroup);
        this.firstOffer = find(rootView, R.id.firstOffer);
        this.firstOfferDetail = find(rootView, R.id.firstOfferDetail);
        this.firstRadio = find(rootView, R.id.firstRadio);
        this.googleError = find(rootView, R.id.googleError);
        this.networkError = find(rootView, R.id.networkError);
        this.noPaymentGroup = find(rootView, R.id.noPaymentGroup);
        this.paywallImage = find(rootView, R.id.paywallImage);
        this.premiumExp = find(rootView, R.id.premiumExp);
        this.privacyPolicy = find(rootView, R.id.privacyPolicy);
        this.restore = find(rootView, R.id.restore);
        this.secondOffer = find(rootView, R.id.secondOffer);
        this.secondOfferDetail = find(rootView, R.id.secondOfferDetail);
        this.secondRadio = find(rootView, R.id.secondRadio);
        this.termsofuse = find(rootView, R.id.termsofuse);
        this.tvEnableTrial = find(rootView, R.id.tvEnableTrial);
        this.tvEnableTrial2 = find(rootView, R.id.tvEnableTrial2);
        this.tvNotSure = find(rootView, R.id.tvNotSure);
        this.bottomText = find(rootView, R.id.bottomText);
        this.closeButton = cancelImage;
        this.actionButton = continueBtnHolder;
        this.purchaseButton = continueBtnHolder;
        this.purchaseButtonText = continueBtn;
        this.trialSwitch = customSwitch;
        this.trialOption = firstOffer;
        this.trialOptionDetail = firstOfferDetail;
        this.trialOptionCheck = firstRadio;
        this.yearlyOption = secondOffer;
        this.yearlyOptionDetail = secondOfferDetail;
        this.yearlyOptionCheck = secondRadio;
        this.planRadioButton = secondRadio;
        this.paywallErrorView = googleError;
        this.errorMessage = networkError;
        this.contentGroup = errorInvisibleGroup;
        this.progressIndicator = circleProgressBarInf;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaywallDialogStepsBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.paywall_dialog_steps, null, false));
    }

    @NonNull
    public static PaywallDialogStepsBinding bind(@NonNull View view) {
        return new PaywallDialogStepsBinding((ConstraintLayout) view);
    }

    /** A missing view fails the whole binding with the id's name, as generated bindings do. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
