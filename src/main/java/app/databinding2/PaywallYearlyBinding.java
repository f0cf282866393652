/*
 * Binding of the yearly steps paywall (layout paywall_yearly): header image and texts, the two
 * offers as radio rows (first weekly, second yearly) with their prices, the trial switch, the
 * continue button with its spinner, the error views and the bottom links. The listeners and the
 * product handler name several of these views differently; those fields hold the same views.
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

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import res.R;

/**
 * Twenty fields come straight from constructor arguments and eleven copy from them. Here
 * firstOffer and secondOffer are radio buttons rather than the layouts the dialog bindings use.
 */
public final class PaywallYearlyBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout bottomText;
    @NonNull public final AppCompatImageView cancelImage;
    @NonNull public final CircularProgressIndicator circleProgressBarInf;
    @NonNull public final TextView continueBtn;
    @NonNull public final ConstraintLayout continueBtnHolder;
    @NonNull public final CustomSwitch customSwitch;
    @NonNull public final Group errorInvisibleGroup;
    @NonNull public final AppCompatRadioButton firstOffer;
    @NonNull public final TextView firstOfferDetail;
    @NonNull public final PaywallErrorView googleError;
    @NonNull public final TextView networkError;
    @NonNull public final ImageView paywallImage;
    @NonNull public final TextView premiumExp;
    @NonNull public final TextView privacyPolicy;
    @NonNull public final TextView proCreate;
    @NonNull public final TextView restore;
    @NonNull public final AppCompatRadioButton secondOffer;
    @NonNull public final TextView secondOfferDetail;
    @NonNull public final TextView termsofuse;

    /**
     * firstRadio and weeklyProductContainer hold firstOffer; secondRadio and
     * yearlyProductContainer hold secondOffer. The "container" names therefore hold radio buttons,
     * not layouts.
     */
    @NonNull public final AppCompatRadioButton firstRadio;
    @NonNull public final AppCompatRadioButton secondRadio;
    @NonNull public final CircularProgressIndicator circleProgressBar;
    @NonNull public final CircularProgressIndicator progressIndicator;
    /**
     * weeklyPriceText is firstOfferDetail and yearlyPriceText is secondOfferDetail, following the
     * first-weekly, second-yearly order of the offers.
     */
    @NonNull public final TextView weeklyPriceText;
    @NonNull public final TextView yearlyPriceText;
    @NonNull public final AppCompatRadioButton weeklyProductContainer;
    @NonNull public final AppCompatRadioButton yearlyProductContainer;
    /**
     * paywallErrorView is googleError, statusText is networkError and contentGroup is
     * errorInvisibleGroup.
     */
    @NonNull public final PaywallErrorView paywallErrorView;
    @NonNull public final TextView statusText;
    @NonNull public final Group contentGroup;

    /**
     * Public, so a caller can build the binding from any views of the right types. The eleven
     * second names always come from the arguments and are never looked up.
     */
    public PaywallYearlyBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomText,
            @NonNull AppCompatImageView cancelImage, @NonNull CircularProgressIndicator circleProgressBarInf,
            @NonNull TextView continueBtn, @NonNull ConstraintLayout continueBtnHolder,
            @NonNull CustomSwitch customSwitch, @NonNull Group errorInvisibleGroup,
            @NonNull AppCompatRadioButton firstOffer, @NonNull TextView firstOfferDetail,
            @NonNull PaywallErrorView googleError, @NonNull TextView networkError,
            @NonNull ImageView paywallImage, @NonNull TextView premiumExp, @NonNull TextView privacyPolicy,
            @NonNull TextView proCreate, @NonNull TextView restore, @NonNull AppCompatRadioButton secondOffer,
            @NonNull TextView secondOfferDetail, @NonNull TextView termsofuse) {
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
        this.googleError = googleError;
        this.networkError = networkError;
        this.paywallImage = paywallImage;
        this.premiumExp = premiumExp;
        this.privacyPolicy = privacyPolicy;
        this.proCreate = proCreate;
        this.restore = restore;
        this.secondOffer = secondOffer;
        this.secondOfferDetail = secondOfferDetail;
        this.termsofuse = termsofuse;
        // Each of these copies a parameter, so both names are one object. For example, checking
        // firstRadio checks firstOffer.
        this.firstRadio = firstOffer;
        this.secondRadio = secondOffer;
        this.circleProgressBar = circleProgressBarInf;
        this.progressIndicator = circleProgressBarInf;
        this.weeklyPriceText = firstOfferDetail;
        this.yearlyPriceText = secondOfferDetail;
        this.weeklyProductContainer = firstOffer;
        this.yearlyProductContainer = secondOffer;
        this.paywallErrorView = googleError;
        this.statusText = networkError;
        this.contentGroup = errorInvisibleGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaywallYearlyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached with a null parent, so the root sits in no hierarchy until added, and
        // its layout_ attributes yield no LayoutParams.
        View root = inflater.inflate(R.layout.paywall_yearly, null, false);
        // The array order is the contract with the constructor call below: views[i] is the view
        // for ids[i], and the casts pick views by index. For example, views[7] is firstOffer and
        // views[16] is secondOffer. Inserting an id means shifting every later index in that call.
        int[] ids = {R.id.bottomText, R.id.cancelImage, R.id.circleProgressBarInf, R.id.continueBtn,
                R.id.continueBtnHolder, R.id.customSwitch, R.id.errorInvisibleGroup, R.id.firstOffer,
                R.id.firstOfferDetail, R.id.googleError, R.id.networkError, R.id.paywallImage, R.id.premiumExp,
                R.id.privacyPolicy, R.id.proCreate, R.id.restore, R.id.secondOffer, R.id.secondOfferDetail,
                R.id.termsofuse};
        // Nineteen slots, one per id. The root is passed separately and is not looked up.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Lookups stop at the first null. If firstOfferDetail were absent, views[0] through
            // views[7] are filled, the loop throws at i = 8 naming firstOfferDetail, and no later
            // id is checked.
            views[i] = bindingkit.ViewFinder.findChildView(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast must match the view class in the layout. A mismatch throws ClassCastException
        // here, after all nineteen lookups have succeeded.
        return new PaywallYearlyBinding((ConstraintLayout) root, (LinearLayout) views[0],
                (AppCompatImageView) views[1], (CircularProgressIndicator) views[2], (TextView) views[3],
                (ConstraintLayout) views[4], (CustomSwitch) views[5], (Group) views[6],
                (AppCompatRadioButton) views[7], (TextView) views[8], (PaywallErrorView) views[9],
                (TextView) views[10], (ImageView) views[11], (TextView) views[12], (TextView) views[13],
                (TextView) views[14], (TextView) views[15], (AppCompatRadioButton) views[16],
                (TextView) views[17], (TextView) views[18]);
    }
}
