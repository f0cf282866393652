/*
 * View binding of paywalllib_fragment_social_proof, the social-proof paywall: the review list, product rows, trial switch,
 * error views, purchase, restore, terms and privacy buttons, and the loading overlay its fragment and observers bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paywalllib.R;

/**
 * Resolves and holds the twenty child views of the social-proof paywall layout, plus its
 * FrameLayout root. inflate creates the layout and delegates to bind. bind looks up every required
 * id and remembers the last one that failed. If any lookup came back empty, it throws a single
 * NullPointerException naming that id. Only when all twenty are found does it call the private
 * constructor. The fields are public final, so once bind returns, each reference is set and cannot
 * be swapped.
 */
public final class SocialProofPaywallBinding implements ViewBinding {

	/**
	 * The layout root. bind casts the view it is given to FrameLayout, so a layout whose root has
	 * another type fails with ClassCastException.
	 */
	@NonNull
	public final FrameLayout root;

	@NonNull
	public final Space spaceTop;

	@NonNull
	public final TextView closeButton;

	@NonNull
	public final RecyclerView recyclerViewReviews;

	@NonNull
	public final LinearLayout productListContainer;

	@NonNull
	public final LinearLayout productList;

	@NonNull
	public final FrameLayout primaryContainer;

	@NonNull
	public final TextView primaryInfo;

	@NonNull
	public final FrameLayout secondaryContainer;

	@NonNull
	public final TextView secondaryInfo;

	@NonNull
	public final TextView trialText;

	@NonNull
	public final SwitchCompat switchView;

	@NonNull
	public final TextView productUnavailableView;

	@NonNull
	public final TextView billingUnavailableView;

	@NonNull
	public final Button purchaseButton;

	@NonNull
	public final TextView restoreButton;

	@NonNull
	public final TextView linkButton;

	@NonNull
	public final TextView actionButton;

	@NonNull
	public final Space spaceBottom;

	@NonNull
	public final FrameLayout loadingContainer;

	@NonNull
	public final FrameLayout purchaseResultContainer;

	/**
	 * Private, so instances come only from bind, which makes sure no argument is null.
	 */
	private SocialProofPaywallBinding(@NonNull FrameLayout root, @NonNull Space spaceTop, @NonNull TextView closeButton, @NonNull RecyclerView recyclerViewReviews, @NonNull LinearLayout productListContainer, @NonNull LinearLayout productList, @NonNull FrameLayout primaryContainer, @NonNull TextView primaryInfo, @NonNull FrameLayout secondaryContainer, @NonNull TextView secondaryInfo, @NonNull TextView trialText, @NonNull SwitchCompat switchView, @NonNull TextView productUnavailableView, @NonNull TextView billingUnavailableView, @NonNull Button purchaseButton, @NonNull TextView restoreButton, @NonNull TextView linkButton, @NonNull TextView actionButton, @NonNull Space spaceBottom, @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseResultContainer) {
		this.root = root;
		this.spaceTop = spaceTop;
		this.closeButton = closeButton;
		this.recyclerViewReviews = recyclerViewReviews;
		this.productListContainer = productListContainer;
		this.productList = productList;
		this.primaryContainer = primaryContainer;
		this.primaryInfo = primaryInfo;
		this.secondaryContainer = secondaryContainer;
		this.secondaryInfo = secondaryInfo;
		this.trialText = trialText;
		this.switchView = switchView;
		this.productUnavailableView = productUnavailableView;
		this.billingUnavailableView = billingUnavailableView;
		this.purchaseButton = purchaseButton;
		this.restoreButton = restoreButton;
		this.linkButton = linkButton;
		this.actionButton = actionButton;
		this.spaceBottom = spaceBottom;
		this.loadingContainer = loadingContainer;
		this.purchaseResultContainer = purchaseResultContainer;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	/**
	 * Inflates with attachToRoot false, so the parent still supplies LayoutParams for the new
	 * root, then adds the view to the parent itself when asked. If attachToParent is true, parent
	 * must not be null, or addView throws NullPointerException.
	 */
	@NonNull
	public static SocialProofPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.paywalllib_fragment_social_proof, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind does all the checking, so a layout that lacks a view fails the same way whether it
		// arrives through inflate or through bind directly.
		return bind(root);
	}

	@NonNull
	public static SocialProofPaywallBinding bind(@NonNull View rootView) {
		// Zero marks that no lookup has failed yet. Each failed lookup overwrites it, so after the
		// last check it holds the id of the last missing view in lookup order. For example, if
		// closeButton and loadingContainer are both absent, the message names loadingContainer,
		// not closeButton.
		int missingId = 0;
		// Every lookup runs even after an earlier one fails, since none of these checks returns
		// early. Each local is typed as its view class, so an id placed on a view of another class
		// gives ClassCastException at the assignment, not the NullPointerException below.
		Space spaceTop = ViewBindings.findChildViewById(rootView, R.id.spaceTop);
		if (spaceTop == null) {
			missingId = R.id.spaceTop;
		}
		TextView closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
		if (closeButton == null) {
			missingId = R.id.closeButton;
		}
		RecyclerView recyclerViewReviews = ViewBindings.findChildViewById(rootView, R.id.recyclerViewReviews);
		if (recyclerViewReviews == null) {
			missingId = R.id.recyclerViewReviews;
		}
		LinearLayout productListContainer = ViewBindings.findChildViewById(rootView, R.id.productListContainer);
		if (productListContainer == null) {
			missingId = R.id.productListContainer;
		}
		LinearLayout productList = ViewBindings.findChildViewById(rootView, R.id.productList);
		if (productList == null) {
			missingId = R.id.productList;
		}
		FrameLayout primaryContainer = ViewBindings.findChildViewById(rootView, R.id.primaryContainer);
		if (primaryContainer == null) {
			missingId = R.id.primaryContainer;
		}
		TextView primaryInfo = ViewBindings.findChildViewById(rootView, R.id.primaryInfo);
		if (primaryInfo == null) {
			missingId = R.id.primaryInfo;
		}
		FrameLayout secondaryContainer = ViewBindings.findChildViewById(rootView, R.id.secondaryContainer);
		if (secondaryContainer == null) {
			missingId = R.id.secondaryContainer;
		}
		TextView secondaryInfo = ViewBindings.findChildViewById(rootView, R.id.secondaryInfo);
		if (secondaryInfo == null) {
			missingId = R.id.secondaryInfo;
		}
		TextView trialText = ViewBindings.findChildViewById(rootView, R.id.trialText);
		if (trialText == null) {
			missingId = R.id.trialText;
		}
		SwitchCompat switchView = ViewBindings.findChildViewById(rootView, R.id.switchView);
		if (switchView == null) {
			missingId = R.id.switchView;
		}
		TextView productUnavailableView = ViewBindings.findChildViewById(rootView, R.id.productUnavailableView);
		if (productUnavailableView == null) {
			missingId = R.id.productUnavailableView;
		}
		TextView billingUnavailableView = ViewBindings.findChildViewById(rootView, R.id.billingUnavailableView);
		if (billingUnavailableView == null) {
			missingId = R.id.billingUnavailableView;
		}
		Button purchaseButton = ViewBindings.findChildViewById(rootView, R.id.purchaseButton);
		if (purchaseButton == null) {
			missingId = R.id.purchaseButton;
		}
		TextView restoreButton = ViewBindings.findChildViewById(rootView, R.id.restoreButton);
		if (restoreButton == null) {
			missingId = R.id.restoreButton;
		}
		TextView linkButton = ViewBindings.findChildViewById(rootView, R.id.linkButton);
		if (linkButton == null) {
			missingId = R.id.linkButton;
		}
		TextView actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
		if (actionButton == null) {
			missingId = R.id.actionButton;
		}
		Space spaceBottom = ViewBindings.findChildViewById(rootView, R.id.spaceBottom);
		if (spaceBottom == null) {
			missingId = R.id.spaceBottom;
		}
		FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, R.id.loadingContainer);
		if (loadingContainer == null) {
			missingId = R.id.loadingContainer;
		}
		FrameLayout purchaseResultContainer = ViewBindings.findChildViewById(rootView, R.id.purchaseResultContainer);
		if (purchaseResultContainer == null) {
			missingId = R.id.purchaseResultContainer;
		}
		// One throw covers the whole set. The message turns the remembered id into its full
		// resource name, so the log shows which view the layout lacks.
		if (missingId != 0) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
		}
		// Reached only when missingId stayed zero, so every local is non-null here. The argument
		// order must follow the constructor's, because many parameters share the TextView or
		// FrameLayout type.
		return new SocialProofPaywallBinding((FrameLayout) rootView, spaceTop, closeButton, recyclerViewReviews, productListContainer, productList, primaryContainer, primaryInfo, secondaryContainer, secondaryInfo, trialText, switchView, productUnavailableView, billingUnavailableView, purchaseButton, restoreButton, linkButton, actionButton, spaceBottom, loadingContainer, purchaseResultContainer);
	}
}
