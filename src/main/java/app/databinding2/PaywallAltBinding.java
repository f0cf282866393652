/*
 * Holds the same views as PaywallCompactBinding, field for field and in the same constructor
 * order, rooted at a ConstraintLayout. The two classes share no supertype beyond
 * bindingkit.RootViewBinding, so code that reads their fields must be written against one of them
 * or repeated for each. As with that class, nothing here finds or validates views; the caller
 * supplies every one.
 */
package app.databinding2;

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
            @NonNull AppCompatRadioButton secondRadio, @NonNull TextView secondPriceText) {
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
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns rootView, the one view the caller adds to a parent to place this whole layout.
        return rootView;
    }

}
