/*
 * The view binding of the avatar steps paywall (PaywallDialogStepsFragment). The steps paywall
 * shows the same screen as the trial dialog, so it inflates fragment_paywall_dialog and looks up
 * its views by id; a missing view ends inflate with a NullPointerException naming its id. The
 * steps paywall's listeners and observers name some views differently from the fragment (the trial
 * offer is the second offer, the yearly offer the first), so those names hold the same views.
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

import res.R;

/**
 * The constructor fills every field. Twenty-five fields come from lookups by their own ids, and
 * two (trialOptionDetail, yearlyOptionDetail) come from lookups of secondOfferDetail and
 * firstOfferDetail. The rest copy views already found, so the layout must hold all twenty-seven
 * ids.
 */
public final class PaywallDialogStepsBinding implements bindingkit.RootViewBinding {
    /**
     * Cast from the inflated root in the constructor, so the layout's root element has to be a
     * ConstraintLayout or construction fails with ClassCastException.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout bottomText;
    @NonNull public final AppCompatImageView cancelImage;
    @NonNull public final CircularProgressIndicator circleProgressBarInf;
    @NonNull public final TextView continueBtn;
    @NonNull public final ConstraintLayout continueBtnHolder;
    @NonNull public final CustomSwitch customSwitch;
    @NonNull public final Group errorInvisibleGroup;
    @NonNull public final ConstraintLayout firstOffer;
    @NonNull public final TextView firstPriceText;
    @NonNull public final AppCompatRadioButton firstRadio;
    @NonNull public final PaywallErrorView googleError;
    @NonNull public final TextView networkError;
    @NonNull public final Group noPaymentGroup;
    @NonNull public final ImageView paywallImage;
    @NonNull public final TextView premiumExp;
    @NonNull public final TextView privacyPolicy;
    @NonNull public final TextView restore;
    @NonNull public final ConstraintLayout secondOffer;
    @NonNull public final TextView secondPriceText;
    @NonNull public final AppCompatRadioButton secondRadio;
    @NonNull public final ConstraintLayout switchHolder;
    @NonNull public final TextView termsofuse;
    @NonNull public final TextView tvEnableTrial;
    @NonNull public final TextView tvEnableTrial2;
    @NonNull public final TextView tvNotSure;

    /** The names the steps paywall's listeners and observers use for the views above. */
    @NonNull public final AppCompatImageView closeButton;
    /**
     * actionButton and purchaseButton are both continueBtnHolder, and purchaseButtonText and text4
     * are both continueBtn. Hiding or relabelling through one name changes what the other shows.
     */
    @NonNull public final ConstraintLayout actionButton;
    @NonNull public final ConstraintLayout purchaseButton;
    @NonNull public final TextView purchaseButtonText;
    @NonNull public final TextView text4;
    /**
     * trialSwitch and planRadioButton are the same CustomSwitch, customSwitch.
     */
    @NonNull public final CustomSwitch trialSwitch;
    @NonNull public final CustomSwitch planRadioButton;
    /**
     * The trial names point at the second offer row and the yearly names at the first. trialOption
     * and weeklyProductLayout are secondOffer; yearlyOption and yearlyProductLayout are
     * firstOffer.
     */
    @NonNull public final ConstraintLayout trialOption;
    @NonNull public final ConstraintLayout weeklyProductLayout;
    @NonNull public final TextView trialOptionDetail;
    @NonNull public final TextView weeklyProductTitle;
    @NonNull public final AppCompatRadioButton trialOptionCheck;
    @NonNull public final ConstraintLayout yearlyOption;
    @NonNull public final ConstraintLayout yearlyProductLayout;
    @NonNull public final TextView yearlyOptionDetail;
    @NonNull public final TextView yearlyProductTitle;
    @NonNull public final AppCompatRadioButton yearlyOptionCheck;
    @NonNull public final ConstraintLayout productsContainer;
    /**
     * progressIndicator, loadingProgress and ready all hold circleProgressBarInf, so any of them
     * shows or hides the same indicator.
     */
    @NonNull public final CircularProgressIndicator progressIndicator;
    @NonNull public final CircularProgressIndicator loadingProgress;
    @NonNull public final CircularProgressIndicator ready;
    /**
     * paywallErrorView and retry are googleError. errorMessage, statusText and productAlert are
     * all networkError, so whatever text was set last through any of the three is what appears.
     */
    @NonNull public final PaywallErrorView paywallErrorView;
    @NonNull public final PaywallErrorView retry;
    @NonNull public final TextView errorMessage;
    @NonNull public final TextView statusText;
    @NonNull public final TextView productAlert;
    /**
     * contentGroup and content are both errorInvisibleGroup. A Group applies its visibility to
     * every view it references, so both names toggle the same set.
     */
    @NonNull public final Group contentGroup;
    @NonNull public final Group content;

    /**
     * Private, so instances come only from inflate. The lookups run in field order, and the first
     * absent id throws from find, leaving no binding. For example, a layout without tvNotSure
     * passes every earlier lookup and then fails naming tvNotSure.
     */
    private PaywallDialogStepsBinding(@NonNull View root) {
        rootView = (ConstraintLayout) root;
        bottomText = find(root, R.id.bottomText);
        cancelImage = find(root, R.id.cancelImage);
        circleProgressBarInf = find(root, R.id.circleProgressBarInf);
        continueBtn = find(root, R.id.continueBtn);
        continueBtnHolder = find(root, R.id.continueBtnHolder);
        customSwitch = find(root, R.id.customSwitch);
        errorInvisibleGroup = find(root, R.id.errorInvisibleGroup);
        firstOffer = find(root, R.id.firstOffer);
        firstPriceText = find(root, R.id.firstPriceText);
        firstRadio = find(root, R.id.firstRadio);
        googleError = find(root, R.id.googleError);
        networkError = find(root, R.id.networkError);
        noPaymentGroup = find(root, R.id.noPaymentGroup);
        paywallImage = find(root, R.id.paywallImage);
        premiumExp = find(root, R.id.premiumExp);
        privacyPolicy = find(root, R.id.privacyPolicy);
        restore = find(root, R.id.restore);
        secondOffer = find(root, R.id.secondOffer);
        secondPriceText = find(root, R.id.secondPriceText);
        secondRadio = find(root, R.id.secondRadio);
        switchHolder = find(root, R.id.switchHolder);
        termsofuse = find(root, R.id.termsofuse);
        tvEnableTrial = find(root, R.id.tvEnableTrial);
        tvEnableTrial2 = find(root, R.id.tvEnableTrial2);
        tvNotSure = find(root, R.id.tvNotSure);
        closeButton = cancelImage;
        actionButton = continueBtnHolder;
        purchaseButton = continueBtnHolder;
        purchaseButtonText = continueBtn;
        text4 = continueBtn;
        trialSwitch = customSwitch;
        planRadioButton = customSwitch;
        trialOption = secondOffer;
        weeklyProductLayout = secondOffer;
        // This is a fresh lookup by secondOfferDetail, not a copy, so it can still throw after the
        // copies above are set. The same holds for the firstOfferDetail lookup below.
        trialOptionDetail = find(root, R.id.secondOfferDetail);
        weeklyProductTitle = secondPriceText;
        trialOptionCheck = secondRadio;
        yearlyOption = firstOffer;
        yearlyProductLayout = firstOffer;
        yearlyOptionDetail = find(root, R.id.firstOfferDetail);
        yearlyProductTitle = firstPriceText;
        yearlyOptionCheck = firstRadio;
        productsContainer = switchHolder;
        progressIndicator = circleProgressBarInf;
        loadingProgress = circleProgressBarInf;
        ready = circleProgressBarInf;
        paywallErrorView = googleError;
        retry = googleError;
        errorMessage = networkError;
        statusText = networkError;
        productAlert = networkError;
        contentGroup = errorInvisibleGroup;
        content = errorInvisibleGroup;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = bindingkit.ViewFinder.findChildView(id, root);
        if (view == null) {
            // getResourceName gives the id's full package:type/entry name, so the message
            // identifies which view was absent.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaywallDialogStepsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached with a null parent. PaywallTrickyFragmentBinding.inflate reads the
        // same fragment_paywall_dialog, so removing an id from that layout can break both
        // bindings.
        return new PaywallDialogStepsBinding(inflater.inflate(R.layout.fragment_paywall_dialog, null, false));
    }
}
