/*
 * Binding of the flux credit paywall (layout consumable_paywall): the header image with the close
 * button, the two credit offers (each a row with its radio, price and image count), the offer
 * switch, the continue button with its spinner, the error views and the terms and privacy links.
 * The purchase, close and switch listeners and the insets listener name several of these views
 * differently; those fields hold the same views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Every field is final and non-null: the constructor either finds all views or throws, so callers
 * never see a partly bound paywall.
 */
public final class ConsumablePaywallBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout bottomView;
    @NonNull public final AppCompatImageView cancelImage;
    @NonNull public final CircularProgressIndicator circleProgressBarInf;
    @NonNull public final TextView continueBtn;
    @NonNull public final ConstraintLayout continueBtnHolder;
    @NonNull public final CustomSwitch customSwitch;
    @NonNull public final Group errorInvisibleGroup;
    @NonNull public final ConstraintLayout firstOffer;
    @NonNull public final TextView firstOfferDetail;
    @NonNull public final TextView firstOfferExp;
    @NonNull public final AppCompatRadioButton firstRadio;
    @NonNull public final PaywallErrorView googleError;
    @NonNull public final TextView networkError;
    @NonNull public final ImageView paywallImage;
    @NonNull public final TextView privacyPolicy;
    @NonNull public final ConstraintLayout secondOffer;
    @NonNull public final TextView secondOfferDetail;
    @NonNull public final TextView secondOfferExp;
    @NonNull public final AppCompatRadioButton secondRadio;
    @NonNull public final TextView termsofuse;

    /**
     * The fields from here on add no lookups; each is assigned one of the views found above. For
     * example, closeButton and topView both hold cancelImage, so a change made through either
     * shows on the same close button.
     */
    @NonNull public final CustomSwitch checkBox;
    @NonNull public final AppCompatImageView closeButton;
    @NonNull public final AppCompatImageView topView;
    @NonNull public final ConstraintLayout firstOfferLayout;
    @NonNull public final ConstraintLayout secondOfferLayout;
    @NonNull public final TextView continueButton;
    @NonNull public final TextView messageText;
    @NonNull public final CircularProgressIndicator progressIndicator;
    @NonNull public final PaywallErrorView errorView;
    @NonNull public final TextView subtitleText;
    @NonNull public final Group contentGroup;

    private ConsumablePaywallBinding(@NonNull View root) {
        // The root itself must be the layout's ConstraintLayout; any other root view throws
        // ClassCastException before any lookup.
        rootView = (ConstraintLayout) root;
        // Each lookup goes through find, which throws at the first id missing from root, so that
        // id is the one reported.
        bottomView = find(root, R.id.bottomView);
        cancelImage = find(root, R.id.cancelImage);
        circleProgressBarInf = find(root, R.id.circleProgressBarInf);
        continueBtn = find(root, R.id.continueBtn);
        continueBtnHolder = find(root, R.id.continueBtnHolder);
        customSwitch = find(root, R.id.customSwitch);
        errorInvisibleGroup = find(root, R.id.errorInvisibleGroup);
        firstOffer = find(root, R.id.firstOffer);
        firstOfferDetail = find(root, R.id.firstOfferDetail);
        firstOfferExp = find(root, R.id.firstOfferExp);
        firstRadio = find(root, R.id.firstRadio);
        googleError = find(root, R.id.googleError);
        networkError = find(root, R.id.networkError);
        paywallImage = find(root, R.id.paywallImage);
        privacyPolicy = find(root, R.id.privacyPolicy);
        secondOffer = find(root, R.id.secondOffer);
        secondOfferDetail = find(root, R.id.secondOfferDetail);
        secondOfferExp = find(root, R.id.secondOfferExp);
        secondRadio = find(root, R.id.secondRadio);
        termsofuse = find(root, R.id.termsofuse);
        // The aliases come after the lookups because they copy fields set above; Java rejects
        // reading a final field before its assignment.
        checkBox = customSwitch;
        closeButton = cancelImage;
        topView = cancelImage;
        firstOfferLayout = firstOffer;
        secondOfferLayout = secondOffer;
        continueButton = continueBtn;
        // continueButton and messageText are the same TextView, continueBtn. Likewise, errorView
        // is googleError, subtitleText is networkError and contentGroup is errorInvisibleGroup.
        messageText = continueBtn;
        progressIndicator = circleProgressBarInf;
        errorView = googleError;
        subtitleText = networkError;
        contentGroup = errorInvisibleGroup;
    }

    /**
     * The cast to T is unchecked here, so a view of another class fails with ClassCastException
     * where the constructor stores it into its typed field. A missing id throws
     * NullPointerException with the id's full resource name.
     */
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
    public static ConsumablePaywallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent but not attached, so its layout_ attributes get
        // parent's LayoutParams. When attachToParent is true the root is added afterwards, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.consumable_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind does not check that root came from consumable_paywall; a foreign view fails at the root
     * cast or at the first missing id.
     */
    @NonNull
    public static ConsumablePaywallBinding bind(@NonNull View root) {
        return new ConsumablePaywallBinding(root);
    }
}
