/*
 * View binding of paywalllib_fragment_paywall_reminder, the reminder paywall: the three step rows, prices, buttons, shimmer, overlay and loading views its fragment binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;

import paywalllib.R;

/**
 * Binds the reminder paywall's views under a FrameLayout root, exposed both as the public field
 * root and through getRoot. Instances come only from bind, called directly or through inflate.
 */
public final class ReminderPaywallBinding implements ViewBinding {

	@NonNull
	public final FrameLayout root;

	@NonNull
	public final ScrollView scrollView;

	@NonNull
	public final LinearLayout contentContainer;

	@NonNull
	public final TextView closeButton;

	@NonNull
	public final TextView titleText;

	/**
	 * The three steps are parallel triples of icon, title and subtitle, each an ImageView followed
	 * by two TextViews, so code that fills a step by its number has to pick the matching three
	 * fields.
	 */
	@NonNull
	public final ImageView step1Icon;

	@NonNull
	public final TextView step1Title;

	@NonNull
	public final TextView step1Subtitle;

	@NonNull
	public final ImageView step2Icon;

	@NonNull
	public final TextView step2Title;

	@NonNull
	public final TextView step2Subtitle;

	@NonNull
	public final ImageView step3Icon;

	@NonNull
	public final TextView step3Title;

	@NonNull
	public final TextView step3Subtitle;

	/**
	 * Declared as a TextView, so the layout must use a TextView or a subclass under this id, or
	 * bind throws ClassCastException.
	 */
	@NonNull
	public final TextView subscribedGroup;

	@NonNull
	public final TextView productUnavailableView;

	@NonNull
	public final TextView priceText;

	@NonNull
	public final TextView thenPriceText;

	@NonNull
	public final TextView offerInformationText;

	@NonNull
	public final TextView freeTrialInfoText;

	/**
	 * The purchase button is a FrameLayout whose label is the separate purchaseButtonText, so
	 * changing the button's text goes through that TextView, not through purchaseButton.
	 */
	@NonNull
	public final FrameLayout purchaseButton;

	@NonNull
	public final TextView purchaseButtonText;

	@NonNull
	public final TextView continueButton;

	@NonNull
	public final TextView restoreButton;

	@NonNull
	public final TextView termsOfUseButton;

	@NonNull
	public final TextView privacyPolicyButton;

	@NonNull
	public final FrameLayout shimmerContainer;

	/**
	 * ShimmerFrameLayout comes from the Facebook shimmer library, and its holder shimmerContainer
	 * is bound as a separate FrameLayout field.
	 */
	@NonNull
	public final ShimmerFrameLayout shimmerLayout;

	/**
	 * Bound as a plain View, so any view class under this id is accepted.
	 */
	@NonNull
	public final View overlayView;

	/**
	 * Last in bind's lookup order, so when it is missing it always decides which id the message
	 * names.
	 */
	@NonNull
	public final FrameLayout loadingContainer;

	/**
	 * Private. bind calls it only after all 29 lookups have succeeded, and passes the views in the
	 * order of the fields.
	 */
	private ReminderPaywallBinding(@NonNull FrameLayout root, @NonNull ScrollView scrollView, @NonNull LinearLayout contentContainer, @NonNull TextView closeButton, @NonNull TextView titleText, @NonNull ImageView step1Icon, @NonNull TextView step1Title, @NonNull TextView step1Subtitle, @NonNull ImageView step2Icon, @NonNull TextView step2Title, @NonNull TextView step2Subtitle, @NonNull ImageView step3Icon, @NonNull TextView step3Title, @NonNull TextView step3Subtitle, @NonNull TextView subscribedGroup, @NonNull TextView productUnavailableView, @NonNull TextView priceText, @NonNull TextView thenPriceText, @NonNull TextView offerInformationText, @NonNull TextView freeTrialInfoText, @NonNull FrameLayout purchaseButton, @NonNull TextView purchaseButtonText, @NonNull TextView continueButton, @NonNull TextView restoreButton, @NonNull TextView termsOfUseButton, @NonNull TextView privacyPolicyButton, @NonNull FrameLayout shimmerContainer, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull View overlayView, @NonNull FrameLayout loadingContainer) {
		this.root = root;
		this.scrollView = scrollView;
		this.contentContainer = contentContainer;
		this.closeButton = closeButton;
		this.titleText = titleText;
		this.step1Icon = step1Icon;
		this.step1Title = step1Title;
		this.step1Subtitle = step1Subtitle;
		this.step2Icon = step2Icon;
		this.step2Title = step2Title;
		this.step2Subtitle = step2Subtitle;
		this.step3Icon = step3Icon;
		this.step3Title = step3Title;
		this.step3Subtitle = step3Subtitle;
		this.subscribedGroup = subscribedGroup;
		this.productUnavailableView = productUnavailableView;
		this.priceText = priceText;
		this.thenPriceText = thenPriceText;
		this.offerInformationText = offerInformationText;
		this.freeTrialInfoText = freeTrialInfoText;
		this.purchaseButton = purchaseButton;
		this.purchaseButtonText = purchaseButtonText;
		this.continueButton = continueButton;
		this.restoreButton = restoreButton;
		this.termsOfUseButton = termsOfUseButton;
		this.privacyPolicyButton = privacyPolicyButton;
		this.shimmerContainer = shimmerContainer;
		this.shimmerLayout = shimmerLayout;
		this.overlayView = overlayView;
		this.loadingContainer = loadingContainer;
	}

	/**
	 * Returns the same object as the public field root.
	 */
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	/**
	 * parent may be null only when attachToParent is false, because attaching calls
	 * parent.addView.
	 */
	@NonNull
	public static ReminderPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false, so the call returns the layout's own root, which bind must
		// cast to FrameLayout; a non-null parent still supplies layout params.
		View root = inflater.inflate(R.layout.paywalllib_fragment_paywall_reminder, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// The root is attached before bind runs, so if bind throws, the root stays added to
		// parent.
		return bind(root);
	}

	@NonNull
	public static ReminderPaywallBinding bind(@NonNull View rootView) {
		// 0 means that no view is missing; Android resource ids are never 0, so any view that is
		// not found makes this nonzero.
		int missingId = 0;
		// Each lookup records its id when the view is absent, and later lookups overwrite it, so
		// every lookup runs and the last gap wins: if closeButton and priceText are both missing,
		// the message names priceText.
		ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
		if (scrollView == null) {
			missingId = R.id.scrollView;
		}
		LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.contentContainer);
		if (contentContainer == null) {
			missingId = R.id.contentContainer;
		}
		TextView closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
		if (closeButton == null) {
			missingId = R.id.closeButton;
		}
		TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
		if (titleText == null) {
			missingId = R.id.titleText;
		}
		// The variable types cast whatever is found, so a view of another class throws
		// ClassCastException at its own lookup, before the missing check below runs.
		ImageView step1Icon = ViewBindings.findChildViewById(rootView, R.id.step1Icon);
		if (step1Icon == null) {
			missingId = R.id.step1Icon;
		}
		TextView step1Title = ViewBindings.findChildViewById(rootView, R.id.step1Title);
		if (step1Title == null) {
			missingId = R.id.step1Title;
		}
		TextView step1Subtitle = ViewBindings.findChildViewById(rootView, R.id.step1Subtitle);
		if (step1Subtitle == null) {
			missingId = R.id.step1Subtitle;
		}
		ImageView step2Icon = ViewBindings.findChildViewById(rootView, R.id.step2Icon);
		if (step2Icon == null) {
			missingId = R.id.step2Icon;
		}
		TextView step2Title = ViewBindings.findChildViewById(rootView, R.id.step2Title);
		if (step2Title == null) {
			missingId = R.id.step2Title;
		}
		TextView step2Subtitle = ViewBindings.findChildViewById(rootView, R.id.step2Subtitle);
		if (step2Subtitle == null) {
			missingId = R.id.step2Subtitle;
		}
		ImageView step3Icon = ViewBindings.findChildViewById(rootView, R.id.step3Icon);
		if (step3Icon == null) {
			missingId = R.id.step3Icon;
		}
		TextView step3Title = ViewBindings.findChildViewById(rootView, R.id.step3Title);
		if (step3Title == null) {
			missingId = R.id.step3Title;
		}
		TextView step3Subtitle = ViewBindings.findChildViewById(rootView, R.id.step3Subtitle);
		if (step3Subtitle == null) {
			missingId = R.id.step3Subtitle;
		}
		TextView subscribedGroup = ViewBindings.findChildViewById(rootView, R.id.subscribedGroup);
		if (subscribedGroup == null) {
			missingId = R.id.subscribedGroup;
		}
		TextView productUnavailableView = ViewBindings.findChildViewById(rootView, R.id.productUnavailableView);
		if (productUnavailableView == null) {
			missingId = R.id.productUnavailableView;
		}
		TextView priceText = ViewBindings.findChildViewById(rootView, R.id.priceText);
		if (priceText == null) {
			missingId = R.id.priceText;
		}
		TextView thenPriceText = ViewBindings.findChildViewById(rootView, R.id.thenPriceText);
		if (thenPriceText == null) {
			missingId = R.id.thenPriceText;
		}
		TextView offerInformationText = ViewBindings.findChildViewById(rootView, R.id.offerInformationText);
		if (offerInformationText == null) {
			missingId = R.id.offerInformationText;
		}
		TextView freeTrialInfoText = ViewBindings.findChildViewById(rootView, R.id.freeTrialInfoText);
		if (freeTrialInfoText == null) {
			missingId = R.id.freeTrialInfoText;
		}
		FrameLayout purchaseButton = ViewBindings.findChildViewById(rootView, R.id.purchaseButton);
		if (purchaseButton == null) {
			missingId = R.id.purchaseButton;
		}
		TextView purchaseButtonText = ViewBindings.findChildViewById(rootView, R.id.purchaseButtonText);
		if (purchaseButtonText == null) {
			missingId = R.id.purchaseButtonText;
		}
		TextView continueButton = ViewBindings.findChildViewById(rootView, R.id.continueButton);
		if (continueButton == null) {
			missingId = R.id.continueButton;
		}
		TextView restoreButton = ViewBindings.findChildViewById(rootView, R.id.restoreButton);
		if (restoreButton == null) {
			missingId = R.id.restoreButton;
		}
		TextView termsOfUseButton = ViewBindings.findChildViewById(rootView, R.id.termsOfUseButton);
		if (termsOfUseButton == null) {
			missingId = R.id.termsOfUseButton;
		}
		TextView privacyPolicyButton = ViewBindings.findChildViewById(rootView, R.id.privacyPolicyButton);
		if (privacyPolicyButton == null) {
			missingId = R.id.privacyPolicyButton;
		}
		FrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, R.id.shimmerContainer);
		if (shimmerContainer == null) {
			missingId = R.id.shimmerContainer;
		}
		// Searched for under rootView like the others, so it may sit inside shimmerContainer or
		// anywhere else in the tree.
		ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, R.id.shimmerLayout);
		if (shimmerLayout == null) {
			missingId = R.id.shimmerLayout;
		}
		View overlayView = ViewBindings.findChildViewById(rootView, R.id.overlayView);
		if (overlayView == null) {
			missingId = R.id.overlayView;
		}
		FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, R.id.loadingContainer);
		if (loadingContainer == null) {
			missingId = R.id.loadingContainer;
		}
		// The check comes only after the whole layout has been searched, and the message carries
		// the resource name of the recorded id.
		if (missingId != 0) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
		}
		// This cast requires the layout's root to be a FrameLayout, and the arguments follow the
		// constructor's parameter order, which has to stay matched to the field types.
		return new ReminderPaywallBinding((FrameLayout) rootView, scrollView, contentContainer, closeButton, titleText, step1Icon, step1Title, step1Subtitle, step2Icon, step2Title, step2Subtitle, step3Icon, step3Title, step3Subtitle, subscribedGroup, productUnavailableView, priceText, thenPriceText, offerInformationText, freeTrialInfoText, purchaseButton, purchaseButtonText, continueButton, restoreButton, termsOfUseButton, privacyPolicyButton, shimmerContainer, shimmerLayout, overlayView, loadingContainer);
	}
}
