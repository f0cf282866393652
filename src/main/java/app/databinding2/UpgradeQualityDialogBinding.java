/*
 * The HD / 4K upgrade dialog's views, inflated from upgrade_quality_dialog. The dialog, its
 * listeners and its observers name some views twice, as the other paywall bindings do: the second
 * names below are the same views under the names those handlers use.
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
 * Instances come only from inflate, since the constructor is private; every field is final and set
 * once, and the alias fields add no views of their own, they reuse the looked-up ones.
 */
public final class UpgradeQualityDialogBinding implements bindingkit.RootViewBinding {
    /**
     * rootView is the inflated layout's root itself, not a child found by id, so the layout's top
     * element has to be a ConstraintLayout for the cast in inflate.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView paywallImage;
    @NonNull public final AppCompatImageView cancelImage;
    @NonNull public final TextView proCreate;
    @NonNull public final TextView premiumExp;
    @NonNull public final LinearLayout productsContainer;
    @NonNull public final ConstraintLayout firstOffer;
    @NonNull public final AppCompatRadioButton firstRadio;
    @NonNull public final TextView weeklyTitle;
    @NonNull public final TextView firstOfferDetail;
    @NonNull public final ConstraintLayout secondOffer;
    @NonNull public final AppCompatRadioButton secondRadio;
    @NonNull public final TextView yearlyTitle;
    @NonNull public final TextView secondOfferDetail;
    @NonNull public final CustomSwitch customSwitch;
    @NonNull public final TextView infoText;
    @NonNull public final Group priceGroup;
    @NonNull public final TextView networkError;
    @NonNull public final PaywallErrorView googleError;
    @NonNull public final ConstraintLayout continueBtnHolder;
    @NonNull public final TextView continueBtn;
    @NonNull public final CircularProgressIndicator circleProgressBarInf;
    @NonNull public final LinearLayout bottomText;
    @NonNull public final TextView termsofuse;
    @NonNull public final TextView restore;
    @NonNull public final TextView privacyPolicy;

    /** The same views under the names the dialog's listeners and observers use. */
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final ConstraintLayout firstOfferLayout;
    @NonNull public final ConstraintLayout secondOfferLayout;
    @NonNull public final CustomSwitch trialSwitch;
    @NonNull public final TextView errorTextView;
    @NonNull public final Group contentGroup;
    @NonNull public final Group errorGroup;
    @NonNull public final TextView networkErrorText;
    @NonNull public final TextView legalText;
    @NonNull public final PaywallErrorView googleErrorView;
    @NonNull public final PaywallErrorView paywallErrorView;
    @NonNull public final PaywallErrorView errorView;
    @NonNull public final ConstraintLayout continueButtonHolder;
    @NonNull public final ConstraintLayout continueContainer;
    @NonNull public final TextView continueButton;
    @NonNull public final TextView actionButtonText;
    @NonNull public final TextView retryButton;
    @NonNull public final CircularProgressIndicator progressIndicator;

    /**
     * The array is read by position: v[i] is the view found for the i-th id in inflate's ids list,
     * so adding or reordering a view means changing both lists at the same index, or a cast here
     * fails with ClassCastException.
     */
    private UpgradeQualityDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View[] v) {
        this.rootView = rootView;
        paywallImage = (ImageView) v[0];
        cancelImage = (AppCompatImageView) v[1];
        proCreate = (TextView) v[2];
        premiumExp = (TextView) v[3];
        productsContainer = (LinearLayout) v[4];
        firstOffer = (ConstraintLayout) v[5];
        firstRadio = (AppCompatRadioButton) v[6];
        weeklyTitle = (TextView) v[7];
        firstOfferDetail = (TextView) v[8];
        secondOffer = (ConstraintLayout) v[9];
        secondRadio = (AppCompatRadioButton) v[10];
        yearlyTitle = (TextView) v[11];
        secondOfferDetail = (TextView) v[12];
        customSwitch = (CustomSwitch) v[13];
        infoText = (TextView) v[14];
        priceGroup = (Group) v[15];
        networkError = (TextView) v[16];
        googleError = (PaywallErrorView) v[17];
        continueBtnHolder = (ConstraintLayout) v[18];
        continueBtn = (TextView) v[19];
        circleProgressBarInf = (CircularProgressIndicator) v[20];
        bottomText = (LinearLayout) v[21];
        termsofuse = (TextView) v[22];
        restore = (TextView) v[23];
        privacyPolicy = (TextView) v[24];
        // No lookups happen from here on; each alias takes a reference to a view already cast
        // above, so an alias and its source field are the same object.
        contentLayout = productsContainer;
        firstOfferLayout = firstOffer;
        secondOfferLayout = secondOffer;
        trialSwitch = customSwitch;
        errorTextView = infoText;
        // contentGroup and errorGroup both hold priceGroup, so changing the visibility through one
        // changes it for the other as well.
        contentGroup = priceGroup;
        errorGroup = priceGroup;
        // networkErrorText and legalText are both networkError, and googleErrorView,
        // paywallErrorView and errorView are all googleError, so text or state set under one name
        // shows under the others.
        networkErrorText = networkError;
        legalText = networkError;
        googleErrorView = googleError;
        paywallErrorView = googleError;
        errorView = googleError;
        continueButtonHolder = continueBtnHolder;
        continueContainer = continueBtnHolder;
        // Three button names end on continueBtn, so a click listener set through retryButton
        // replaces one set through continueButton, and their texts overwrite each other.
        continueButton = continueBtn;
        actionButtonText = continueBtn;
        retryButton = continueBtn;
        progressIndicator = circleProgressBarInf;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the inflated root rather than any looked-up child.
        return rootView;
    }

    /** Inflates upgrade_quality_dialog and looks up each view the fields hold; a missing one names its id. */
    @NonNull
    public static UpgradeQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into layout params;
        // whatever shows the view decides its size.
        View root = inflater.inflate(R.layout.upgrade_quality_dialog, null, false);
        // This order fixes each view's index in the constructor's array: the 25 ids here match
        // v[0] to v[24].
        int[] ids = {R.id.paywallImage, R.id.cancelImage, R.id.proCreate, R.id.premiumExp,
                R.id.productsContainer, R.id.firstOffer, R.id.firstRadio, R.id.weeklyTitle,
                R.id.firstOfferDetail, R.id.secondOffer, R.id.secondRadio, R.id.yearlyTitle,
                R.id.secondOfferDetail, R.id.customSwitch, R.id.infoText, R.id.priceGroup,
                R.id.networkError, R.id.googleError, R.id.continueBtnHolder, R.id.continueBtn,
                R.id.circleProgressBarInf, R.id.bottomText, R.id.termsofuse, R.id.restore,
                R.id.privacyPolicy};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first missing view, so if both restore and privacyPolicy were
            // absent the message names only restore, found earlier in the list, and no binding is
            // built.
            views[i] = bindingkit.ViewFinder.findChildView(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Every slot of views is non-null here, since any null threw above; the cast needs the
        // layout's top element to be a ConstraintLayout.
        return new UpgradeQualityDialogBinding((ConstraintLayout) root, views);
    }
}
