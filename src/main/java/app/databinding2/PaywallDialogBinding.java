/*
 * Builds and holds typed references to the views of a two-offer purchase layout rooted at a
 * ConstraintLayout: offer containers with detail, price and radio views, a switch, a progress
 * indicator, error views and several text views. The static inflate method is the entry point. It
 * inflates R.layout.fragment_paywall_dialog without a parent and looks up each required child by
 * id in a fixed order. Only when every lookup succeeds does it pass the kept views to the
 * constructor. A missing child aborts the whole binding with a NullPointerException naming that
 * id, so a caller gets either a fully populated object or none.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

import res.R;

/**
 * Implements bindingkit.RootViewBinding only through getRoot; every other access goes through the
 * public final fields, which never change after construction.
 */
public final class PaywallDialogBinding implements bindingkit.RootViewBinding {
    /**
     * The inflated root, cast to ConstraintLayout by inflate; every other field comes from an id
     * lookup against this view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as LinearLayout, so the layout's bottomText must be a LinearLayout or inflate fails
     * with ClassCastException at its cast.
     */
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
     * A ConstraintLayout Group, so setting its visibility changes the visibility of all the views
     * it references at once rather than of one child.
     */
    @NonNull
    public final Group errorInvisibleGroup;

    @NonNull
    public final ConstraintLayout firstOffer;

    @NonNull
    public final TextView firstOfferDetail;

    @NonNull
    public final TextView firstPriceText;

    /**
     * AppCompatRadioButton is a TextView subclass, so it could be passed where a TextView
     * parameter is expected; the reverse does not compile.
     */
    @NonNull
    public final AppCompatRadioButton firstRadio;

    @NonNull
    public final PaywallErrorView googleError;

    @NonNull
    public final TextView networkError;

    /**
     * Only this group is kept. noPaymentNow and noPaymentNowIcon, which inflate also requires, get
     * no field, so code that needs them must look them up from rootView itself.
     */
    @NonNull
    public final Group noPaymentGroup;

    @NonNull
    public final ImageView paywallImage;

    @NonNull
    public final TextView premiumExp;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView restore;

    /**
     * secondOffer through secondRadio mirror the first offer's views one for one: container,
     * detail text, price text and radio.
     */
    @NonNull
    public final ConstraintLayout secondOffer;

    @NonNull
    public final TextView secondOfferDetail;

    @NonNull
    public final TextView secondPriceText;

    @NonNull
    public final AppCompatRadioButton secondRadio;

    @NonNull
    public final ConstraintLayout switchHolder;

    @NonNull
    public final TextView termsofuse;

    @NonNull
    public final TextView tvEnableTrial;

    @NonNull
    public final TextView tvEnableTrial2;

    @NonNull
    public final TextView tvNotSure;

    /** The names the trial paywall fragments use for the same views. */
    @NonNull public final TextView premiumText;
    @NonNull public final CustomSwitch trialSwitch;
    @NonNull public final ConstraintLayout firstOfferLayout;
    @NonNull public final ConstraintLayout secondOfferLayout;
    @NonNull public final TextView restoreText;
    @NonNull public final TextView termsOfUseText;
    @NonNull public final TextView privacyPolicyText;
    @NonNull public final TextView continueButton;
    @NonNull public final ConstraintLayout continueButtonHolder;
    @NonNull public final PaywallErrorView googleErrorView;
    @NonNull public final TextView networkErrorText;
    @NonNull public final Group errorGroup;

    /**
     * The parameter order matches the order inflate passes its views. Other callers must keep that
     * order, because many neighbouring parameters share the TextView type and a swap among them
     * would still compile.
     */
    public PaywallDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
            @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn,
            @NonNull ConstraintLayout continueBtnHolder, @NonNull CustomSwitch customSwitch,
            @NonNull Group errorInvisibleGroup, @NonNull ConstraintLayout firstOffer,
            @NonNull TextView firstOfferDetail, @NonNull TextView firstPriceText,
            @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleError,
            @NonNull TextView networkError, @NonNull Group noPaymentGroup,
            @NonNull ImageView paywallImage, @NonNull TextView premiumExp,
            @NonNull TextView privacyPolicy, @NonNull TextView restore,
            @NonNull ConstraintLayout secondOffer, @NonNull TextView secondOfferDetail,
            @NonNull TextView secondPriceText, @NonNull AppCompatRadioButton secondRadio,
            @NonNull ConstraintLayout switchHolder, @NonNull TextView termsofuse,
            @NonNull TextView tvEnableTrial, @NonNull TextView tvEnableTrial2,
            @NonNull TextView tvNotSure) {
        // Each argument is stored unchanged and nothing is attached or modified, so constructing a
        // binding has no visible effect on the layout.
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
        this.noPaymentGroup = noPaymentGroup;
        this.paywallImage = paywallImage;
        this.premiumExp = premiumExp;
        this.privacyPolicy = privacyPolicy;
        this.restore = restore;
        this.secondOffer = secondOffer;
        this.secondOfferDetail = secondOfferDetail;
        this.secondPriceText = secondPriceText;
        this.secondRadio = secondRadio;
        this.switchHolder = switchHolder;
        this.termsofuse = termsofuse;
        this.tvEnableTrial = tvEnableTrial;
        this.tvEnableTrial2 = tvEnableTrial2;
        this.tvNotSure = tvNotSure;
        this.premiumText = premiumExp;
        this.trialSwitch = customSwitch;
        this.firstOfferLayout = firstOffer;
        this.secondOfferLayout = secondOffer;
        this.restoreText = restore;
        this.termsOfUseText = termsofuse;
        this.privacyPolicyText = privacyPolicy;
        this.continueButton = continueBtn;
        this.continueButtonHolder = continueBtnHolder;
        this.googleErrorView = googleError;
        this.networkErrorText = networkError;
        this.errorGroup = errorInvisibleGroup;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same rootView every time; because inflate used no parent, this view is not
        // attached anywhere until the caller adds it.
        return rootView;
    }

    @NonNull
    public static PaywallDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, LayoutInflater returns the layout's own root
        // and cannot resolve its layout_ attributes against a parent. The parent the caller later
        // adds it to therefore decides its layout params.
        View root = inflater.inflate(R.layout.fragment_paywall_dialog, null, false);
        // viewId is reassigned before each lookup instead of passing each constant directly.
        // Whenever a lookup fails, the variable then still holds the missing id when control
        // reaches the throw.
        int viewId = R.id.bottomText;
        // The cast comes straight after the lookup, so a view with the right id but the wrong
        // class fails here with ClassCastException rather than the missing-view message; only a
        // null result counts as missing.
        LinearLayout bottomText = (LinearLayout)bindingkit.ViewFinder.findChildView(viewId, root);
        if (bottomText != null) {
            viewId = R.id.cancelImage;
            AppCompatImageView cancelImage = (AppCompatImageView)bindingkit.ViewFinder.findChildView(viewId, root);
            if (cancelImage != null) {
                viewId = R.id.circleProgressBarInf;
                CircularProgressIndicator circleProgressBarInf = (CircularProgressIndicator)bindingkit.ViewFinder.findChildView(viewId, root);
                if (circleProgressBarInf != null) {
                    viewId = R.id.continueBtn;
                    TextView continueBtn = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                    if (continueBtn != null) {
                        viewId = R.id.continueBtnHolder;
                        ConstraintLayout continueBtnHolder = (ConstraintLayout)bindingkit.ViewFinder.findChildView(viewId, root);
                        if (continueBtnHolder != null) {
                            viewId = R.id.customSwitch;
                            CustomSwitch customSwitch = (CustomSwitch)bindingkit.ViewFinder.findChildView(viewId, root);
                            if (customSwitch != null) {
                                viewId = R.id.errorInvisibleGroup;
                                // A Group is itself a View subclass in ConstraintLayout, so it is
                                // found by id exactly like the visible children.
                                Group errorInvisibleGroup = (Group)bindingkit.ViewFinder.findChildView(viewId, root);
                                if (errorInvisibleGroup != null) {
                                    viewId = R.id.firstOffer;
                                    ConstraintLayout firstOffer = (ConstraintLayout)bindingkit.ViewFinder.findChildView(viewId, root);
                                    if (firstOffer != null) {
                                        viewId = R.id.firstOfferDetail;
                                        TextView firstOfferDetail = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                        if (firstOfferDetail != null) {
                                            viewId = R.id.firstOfferExp;
                                            // firstOfferExp must exist for binding to succeed, yet
                                            // it is not passed to the constructor and has no field
                                            // after inflate returns.
                                            TextView firstOfferExp = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                            if (firstOfferExp != null) {
                                                viewId = R.id.firstPriceText;
                                                TextView firstPriceText = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                if (firstPriceText != null) {
                                                    viewId = R.id.firstRadio;
                                                    AppCompatRadioButton firstRadio = (AppCompatRadioButton)bindingkit.ViewFinder.findChildView(viewId, root);
                                                    if (firstRadio != null) {
                                                        viewId = R.id.googleError;
                                                        PaywallErrorView googleError = (PaywallErrorView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                        if (googleError != null) {
                                                            // Guideline and Barrier are ConstraintLayout helpers
                                                            // that position other views. Checking them here
                                                            // means renaming or deleting one in the layout makes
                                                            // every inflate call throw, even though no field
                                                            // refers to it; the same holds for guidelineHalf,
                                                            // guidelineStart and noPaymentBarrier below.
                                                            viewId = R.id.guidelineEnd;
                                                            Guideline guidelineEnd = (Guideline)bindingkit.ViewFinder.findChildView(viewId, root);
                                                            if (guidelineEnd != null) {
                                                                viewId = R.id.guidelineHalf;
                                                                Guideline guidelineHalf = (Guideline)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                if (guidelineHalf != null) {
                                                                    viewId = R.id.guidelineStart;
                                                                    Guideline guidelineStart = (Guideline)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                    if (guidelineStart != null) {
                                                                        viewId = R.id.networkError;
                                                                        TextView networkError = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                        if (networkError != null) {
                                                                            viewId = R.id.noPaymentBarrier;
                                                                            Barrier noPaymentBarrier = (Barrier)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                            if (noPaymentBarrier != null) {
                                                                                viewId = R.id.noPaymentGroup;
                                                                                Group noPaymentGroup = (Group)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                if (noPaymentGroup != null) {
                                                                                    // noPaymentNow and the icon after it are required in
                                                                                    // the same way, and are likewise dropped once the
                                                                                    // constructor runs.
                                                                                    viewId = R.id.noPaymentNow;
                                                                                    TextView noPaymentNow = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                    if (noPaymentNow != null) {
                                                                                        viewId = R.id.noPaymentNowIcon;
                                                                                        ImageView noPaymentNowIcon = (ImageView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                        if (noPaymentNowIcon != null) {
                                                                                            viewId = R.id.paywallImage;
                                                                                            ImageView paywallImage = (ImageView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                            if (paywallImage != null) {
                                                                                                viewId = R.id.premiumExp;
                                                                                                TextView premiumExp = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                if (premiumExp != null) {
                                                                                                    viewId = R.id.privacyPolicy;
                                                                                                    TextView privacyPolicy = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                    if (privacyPolicy != null) {
                                                                                                        // proCreate is required like its neighbours;
                                                                                                        // removing it from the layout would make inflate
                                                                                                        // throw with proCreate's name although this class
                                                                                                        // exposes no field for it.
                                                                                                        viewId = R.id.proCreate;
                                                                                                        TextView proCreate = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                        if (proCreate != null) {
                                                                                                            viewId = R.id.restore;
                                                                                                            TextView restore = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                            if (restore != null) {
                                                                                                                viewId = R.id.secondOffer;
                                                                                                                ConstraintLayout secondOffer = (ConstraintLayout)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                if (secondOffer != null) {
                                                                                                                    viewId = R.id.secondOfferDetail;
                                                                                                                    TextView secondOfferDetail = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                    if (secondOfferDetail != null) {
                                                                                                                        viewId = R.id.secondOfferExp;
                                                                                                                        // Checked at the same point relative to secondOffer
                                                                                                                        // as firstOfferExp is relative to firstOffer, and
                                                                                                                        // likewise not kept.
                                                                                                                        TextView secondOfferExp = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                        if (secondOfferExp != null) {
                                                                                                                            viewId = R.id.secondPriceText;
                                                                                                                            TextView secondPriceText = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                            if (secondPriceText != null) {
                                                                                                                                viewId = R.id.secondRadio;
                                                                                                                                AppCompatRadioButton secondRadio = (AppCompatRadioButton)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                                if (secondRadio != null) {
                                                                                                                                    viewId = R.id.switchHolder;
                                                                                                                                    ConstraintLayout switchHolder = (ConstraintLayout)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                                    if (switchHolder != null) {
                                                                                                                                        viewId = R.id.termsofuse;
                                                                                                                                        TextView termsofuse = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                                        if (termsofuse != null) {
                                                                                                                                            viewId = R.id.tvEnableTrial;
                                                                                                                                            TextView tvEnableTrial = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                                            if (tvEnableTrial != null) {
                                                                                                                                                viewId = R.id.tvEnableTrial2;
                                                                                                                                                TextView tvEnableTrial2 = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                                                if (tvEnableTrial2 != null) {
                                                                                                                                                    viewId = R.id.tvNotSure;
                                                                                                                                                    // tvNotSure is the last check; only when it too is
                                                                                                                                                    // found does control reach the constructor call.
                                                                                                                                                    TextView tvNotSure = (TextView)bindingkit.ViewFinder.findChildView(viewId, root);
                                                                                                                                                    if (tvNotSure != null) {
                                                                                                                                                        // root is cast to ConstraintLayout only here, after
                                                                                                                                                        // all children are found. A layout whose root is
                                                                                                                                                        // another type therefore fails with
                                                                                                                                                        // ClassCastException instead of the missing-view
                                                                                                                                                        // message. The nine views that were checked but are
                                                                                                                                                        // not parameters are not passed on.
                                                                                                                                                        return new PaywallDialogBinding((ConstraintLayout)root, bottomText, cancelImage, circleProgressBarInf, continueBtn, continueBtnHolder, customSwitch, errorInvisibleGroup, firstOffer, firstOfferDetail, firstPriceText, firstRadio, googleError, networkError, noPaymentGroup, paywallImage, premiumExp, privacyPolicy, restore, secondOffer, secondOfferDetail, secondPriceText, secondRadio, switchHolder, termsofuse, tvEnableTrial, tvEnableTrial2, tvNotSure);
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
        // Reached only when some lookup returned null, since every success path returns inside the
        // nest. Example: if the layout lacks premiumExp, every lookup through paywallImage
        // succeeds, viewId becomes R.id.premiumExp, its null check fails, and control drops here
        // with viewId still R.id.premiumExp; privacyPolicy and later ids are never looked up. With
        // several ids missing, only the first in lookup order is reported.
        String resourceName = root.getResources().getResourceName(viewId);
        // getResourceName returns the id's full package:type/entry name, which the message appends
        // so the log names the exact missing entry. The exception is not caught here, so it
        // reaches the caller of inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
