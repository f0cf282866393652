/*
 * The view binding of the avatar tricky paywall (PaywallTrickyFragment): the trial paywall's screen,
 * so it inflates fragment_paywall_dialog and looks up its views by id; a missing view ends inflate
 * with a NullPointerException naming its id. The fragment's listeners and observers name some
 * views differently, so those names hold the same views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

import res.R;

/**
 * All twenty lookups in the constructor must succeed; every other field copies one of those views.
 * The binding shares its layout with PaywallDialogStepsBinding but also requires proCreate and
 * premiumExpSecond. It does not look up firstOffer or the radio and price views.
 */
public final class PaywallTrickyFragmentBinding implements bindingkit.RootViewBinding {
    /**
     * Cast from the inflated root, so the layout's root element must be a ConstraintLayout.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout bottomText;
    @NonNull public final AppCompatImageView cancelImage;
    @NonNull public final CircularProgressIndicator circleProgressBarInf;
    @NonNull public final TextView continueBtn;
    @NonNull public final ConstraintLayout continueBtnHolder;
    @NonNull public final CustomSwitch customSwitch;
    @NonNull public final Group errorInvisibleGroup;
    @NonNull public final PaywallErrorView googleError;
    @NonNull public final TextView networkError;
    @NonNull public final ImageView paywallImage;
    @NonNull public final TextView proCreate;
    @NonNull public final TextView premiumExpSecond;
    @NonNull public final TextView privacyPolicy;
    @NonNull public final TextView restore;
    @NonNull public final ConstraintLayout secondOffer;
    @NonNull public final ConstraintLayout switchHolder;
    @NonNull public final TextView termsofuse;
    @NonNull public final TextView tvEnableTrial;
    @NonNull public final TextView tvEnableTrial2;
    @NonNull public final TextView tvNotSure;

    /** The names the tricky paywall's listeners and observers use for the views above. */
    @NonNull public final AppCompatImageView backButton;
    @NonNull public final CustomSwitch trialSwitch;
    /**
     * startTrialButton and retryCta are both continueBtn. Text or a click listener set through
     * either acts on the one button, and the one set last replaces the earlier.
     */
    @NonNull public final TextView startTrialButton;
    @NonNull public final TextView retryCta;
    /**
     * progressIndicator, progressBar and circularProgressBar are three names for
     * circleProgressBarInf.
     */
    @NonNull public final CircularProgressIndicator progressIndicator;
    @NonNull public final CircularProgressIndicator progressBar;
    @NonNull public final CircularProgressIndicator circularProgressBar;
    @NonNull public final PaywallErrorView errorView;
    @NonNull public final PaywallErrorView paywallError;
    /**
     * errorText, retryText, subTitle and subtitleText all hold networkError. Code writing a
     * subtitle and code writing an error message overwrite the same TextView.
     */
    @NonNull public final TextView errorText;
    @NonNull public final TextView retryText;
    @NonNull public final TextView subTitle;
    @NonNull public final TextView subtitleText;
    /**
     * errorGroup, trialGroup, noInternetGroup and priceGroup are one Group, errorInvisibleGroup.
     * Making trialGroup visible also makes errorGroup visible, since a Group sets the visibility
     * of every view it references.
     */
    @NonNull public final Group errorGroup;
    @NonNull public final Group trialGroup;
    @NonNull public final Group noInternetGroup;
    @NonNull public final Group priceGroup;
    /**
     * contentLayout and contentContainer are secondOffer, while loadingContainer is switchHolder,
     * a different view.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ConstraintLayout contentContainer;
    @NonNull public final ConstraintLayout loadingContainer;

    /**
     * Private, so instances come only from inflate. The twenty lookups run in field order and the
     * first missing id throws. For example, a layout lacking proCreate fails right after
     * paywallImage is found, naming proCreate. The copies after them cannot throw.
     */
    private PaywallTrickyFragmentBinding(@NonNull View root) {
        rootView = (ConstraintLayout) root;
        bottomText = find(root, R.id.bottomText);
        cancelImage = find(root, R.id.cancelImage);
        circleProgressBarInf = find(root, R.id.circleProgressBarInf);
        continueBtn = find(root, R.id.continueBtn);
        continueBtnHolder = find(root, R.id.continueBtnHolder);
        customSwitch = find(root, R.id.customSwitch);
        errorInvisibleGroup = find(root, R.id.errorInvisibleGroup);
        googleError = find(root, R.id.googleError);
        networkError = find(root, R.id.networkError);
        paywallImage = find(root, R.id.paywallImage);
        proCreate = find(root, R.id.proCreate);
        premiumExpSecond = find(root, R.id.premiumExpSecond);
        privacyPolicy = find(root, R.id.privacyPolicy);
        restore = find(root, R.id.restore);
        secondOffer = find(root, R.id.secondOffer);
        switchHolder = find(root, R.id.switchHolder);
        termsofuse = find(root, R.id.termsofuse);
        tvEnableTrial = find(root, R.id.tvEnableTrial);
        tvEnableTrial2 = find(root, R.id.tvEnableTrial2);
        tvNotSure = find(root, R.id.tvNotSure);
        backButton = cancelImage;
        trialSwitch = customSwitch;
        startTrialButton = continueBtn;
        retryCta = continueBtn;
        progressIndicator = circleProgressBarInf;
        progressBar = circleProgressBarInf;
        circularProgressBar = circleProgressBarInf;
        errorView = googleError;
        paywallError = googleError;
        errorText = networkError;
        retryText = networkError;
        subTitle = networkError;
        subtitleText = networkError;
        errorGroup = errorInvisibleGroup;
        trialGroup = errorInvisibleGroup;
        noInternetGroup = errorInvisibleGroup;
        priceGroup = errorInvisibleGroup;
        contentLayout = secondOffer;
        contentContainer = secondOffer;
        loadingContainer = switchHolder;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = bindingkit.ViewFinder.findChildView(id, root);
        if (view == null) {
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
    public static PaywallTrickyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with a null parent, so the root's layout_ attributes produce no
        // LayoutParams and the root has no parent.
        return new PaywallTrickyFragmentBinding(inflater.inflate(R.layout.fragment_paywall_dialog, null, false));
    }
}
