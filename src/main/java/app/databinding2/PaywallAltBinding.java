/*
 * Holds the same views as PaywallCompactBinding, field for field and in the same constructor
 * order, rooted at a ConstraintLayout. The two classes share no supertype beyond
 * bindingkit.RootViewBinding, so code that reads their fields must be written against one of them
 * or repeated for each. The resubscribe paywall inflates it from paywall_alt, where it also finds
 * the terms link; the constructor otherwise takes the views as given.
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

public final class PaywallAltBinding implements bindingkit.RootViewBinding {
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
     * Being a Group, this field controls the visibility of its referenced views rather than
     * drawing anything itself.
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

    /** The names the resubscribe paywall's listeners and handlers use for the same views. */
    @NonNull public final TextView continueButton;
    @NonNull public final ConstraintLayout continueButtonHolder;
    @NonNull public final PaywallErrorView googleErrorView;
    @NonNull public final TextView networkErrorText;
    @NonNull public final Group errorGroup;
    @NonNull public final Group btnTryAgain;
    @NonNull public final CircularProgressIndicator progressIndicator;
    @NonNull public final CustomSwitch trialSwitch;
    @NonNull public final ConstraintLayout firstOfferLayout;
    @NonNull public final ConstraintLayout secondOfferLayout;

    /**
     * secondRadio comes before secondPriceText here, as in PaywallCompactBinding. A caller
     * switching between those two can keep its argument list, but one reusing
     * PaywallDialogBinding's order must swap the last two. Nothing is validated, and the views are
     * held by reference, so later changes to them show through these fields.
     */
    public PaywallAltBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
            @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn,
            @NonNull ConstraintLayout continueBtnHolder, @NonNull CustomSwitch customSwitch,
            @NonNull Group errorInvisibleGroup, @NonNull ConstraintLayout firstOffer,
            @NonNull TextView firstOfferDetail, @NonNull TextView firstPriceText,
            @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleError,
            @NonNull TextView networkError,
            @NonNull ImageView paywallImage, @NonNull TextView premiumExp,
            @NonNull TextView privacyPolicy, @NonNull TextView restore,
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
        this.btnTryAgain = errorInvisibleGroup;
        this.progressIndicator = circleProgressBarInf;
        this.trialSwitch = customSwitch;
        this.firstOfferLayout = firstOffer;
        this.secondOfferLayout = secondOffer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns rootView, the one view the caller adds to a parent to place this whole layout.
        return rootView;
    }

    /** Inflates paywall_alt and looks up each view the fields hold; a missing one names its id. */
    @NonNull
    public static PaywallAltBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.paywall_alt, null, false);
        int[] ids = {R.id.bottomText, R.id.cancelImage, R.id.circleProgressBarInf, R.id.continueBtn,
                R.id.continueBtnHolder, R.id.customSwitch, R.id.errorInvisibleGroup, R.id.firstOffer,
                R.id.firstOfferDetail, R.id.firstPriceText, R.id.firstRadio, R.id.googleError, R.id.networkError,
                R.id.paywallImage, R.id.premiumExp, R.id.privacyPolicy, R.id.restore, R.id.secondOffer,
                R.id.secondOfferDetail, R.id.secondRadio, R.id.secondPriceText, R.id.termsofuse};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = bindingkit.ViewFinder.findChildView(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new PaywallAltBinding((ConstraintLayout) root, (LinearLayout) views[0],
                (AppCompatImageView) views[1], (CircularProgressIndicator) views[2], (TextView) views[3],
                (ConstraintLayout) views[4], (CustomSwitch) views[5], (Group) views[6],
                (ConstraintLayout) views[7], (TextView) views[8], (TextView) views[9],
                (AppCompatRadioButton) views[10], (PaywallErrorView) views[11], (TextView) views[12],
                (ImageView) views[13], (TextView) views[14], (TextView) views[15], (TextView) views[16],
                (ConstraintLayout) views[17], (TextView) views[18], (AppCompatRadioButton) views[19],
                (TextView) views[20], (TextView) views[21]);
    }

}
