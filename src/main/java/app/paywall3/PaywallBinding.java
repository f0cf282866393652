/*
 * View binding of paywalllib_fragment_paywall_tricky, the tricky paywall: cover images, trial switch, prices, purchase button, links and the loading and error views its fragment and state handlers bind.
 */
package app.paywall3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;

import paywalllib.R;

/**
 * Built only through inflate or bind, which look up every view by id under the given root; the
 * constructor is private and takes the views in field order, so a finished binding holds no null
 * view.
 */
public final class PaywallBinding implements ViewBinding {

	/**
	 * root is the view handed to bind, not a child found by id, so bind needs it to be a
	 * ConstraintLayout.
	 */
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final Space spaceTop;

	@NonNull
	public final Space spaceBottom;

	@NonNull
	public final ImageView imgClose;

	@NonNull
	public final ImageView imgSingle;

	@NonNull
	public final ImageView imgBefore;

	@NonNull
	public final ImageView imgAfter;

	/**
	 * Typed as a plain View, so widget-specific calls on it need a cast.
	 */
	@NonNull
	public final View imgDivider;

	@NonNull
	public final TextView txtTitle;

	@NonNull
	public final LinearLayout layoutBullets;

	@NonNull
	public final TextView textViewJoinAmongFans;

	@NonNull
	public final LinearLayout containerTrialToggle;

	@NonNull
	public final TextView tvTrialEnabled;

	@NonNull
	public final TextView tvTrialDisabled;

	@NonNull
	public final SwitchCompat switchTrial;

	@NonNull
	public final TextView textViewNotSureYet;

	@NonNull
	public final TextView textViewZeroDueToday;

	@NonNull
	public final LinearLayout layoutPrices;

	@NonNull
	public final FrameLayout layoutBillingUnavailable;

	@NonNull
	public final ShapeableImageView viewPlayStoreBg;

	@NonNull
	public final TextView layoutLoadError;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final Button buttonPurchase;

	@NonNull
	public final TextView txtRestore;

	@NonNull
	public final TextView txtTerms;

	@NonNull
	public final TextView txtPrivacy;

	@NonNull
	public final FrameLayout loadingContainer;

	/**
	 * The 26 views after root must come in this exact order; ten are TextViews and four are
	 * ImageViews, so swapping two of one type compiles and only shows as the wrong view being
	 * driven.
	 */
	private PaywallBinding(@NonNull ConstraintLayout root, @NonNull Space spaceTop, @NonNull Space spaceBottom, @NonNull ImageView imgClose, @NonNull ImageView imgSingle, @NonNull ImageView imgBefore, @NonNull ImageView imgAfter, @NonNull View imgDivider, @NonNull TextView txtTitle, @NonNull LinearLayout layoutBullets, @NonNull TextView textViewJoinAmongFans, @NonNull LinearLayout containerTrialToggle, @NonNull TextView tvTrialEnabled, @NonNull TextView tvTrialDisabled, @NonNull SwitchCompat switchTrial, @NonNull TextView textViewNotSureYet, @NonNull TextView textViewZeroDueToday, @NonNull LinearLayout layoutPrices, @NonNull FrameLayout layoutBillingUnavailable, @NonNull ShapeableImageView viewPlayStoreBg, @NonNull TextView layoutLoadError, @NonNull ProgressBar progressBar, @NonNull Button buttonPurchase, @NonNull TextView txtRestore, @NonNull TextView txtTerms, @NonNull TextView txtPrivacy, @NonNull FrameLayout loadingContainer) {
		this.root = root;
		this.spaceTop = spaceTop;
		this.spaceBottom = spaceBottom;
		this.imgClose = imgClose;
		this.imgSingle = imgSingle;
		this.imgBefore = imgBefore;
		this.imgAfter = imgAfter;
		this.imgDivider = imgDivider;
		this.txtTitle = txtTitle;
		this.layoutBullets = layoutBullets;
		this.textViewJoinAmongFans = textViewJoinAmongFans;
		this.containerTrialToggle = containerTrialToggle;
		this.tvTrialEnabled = tvTrialEnabled;
		this.tvTrialDisabled = tvTrialDisabled;
		this.switchTrial = switchTrial;
		this.textViewNotSureYet = textViewNotSureYet;
		this.textViewZeroDueToday = textViewZeroDueToday;
		this.layoutPrices = layoutPrices;
		this.layoutBillingUnavailable = layoutBillingUnavailable;
		this.viewPlayStoreBg = viewPlayStoreBg;
		this.layoutLoadError = layoutLoadError;
		this.progressBar = progressBar;
		this.buttonPurchase = buttonPurchase;
		this.txtRestore = txtRestore;
		this.txtTerms = txtTerms;
		this.txtPrivacy = txtPrivacy;
		this.loadingContainer = loadingContainer;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static PaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false still turns the root's layout_ attributes into
		// layout params from parent; attaching, if asked, happens next by hand.
		View root = inflater.inflate(R.layout.paywalllib_fragment_paywall_tricky, parent, false);
		// When attachToParent is true, parent must be non-null, since addView is called on it;
		// with false, parent may be null.
		if (attachToParent) {
			parent.addView(root);
		}
		// The root is added to parent before bind runs, so a missing view throws after the root is
		// already attached.
		return bind(root);
	}

	@NonNull
	public static PaywallBinding bind(@NonNull View rootView) {
		// missingId stays 0 while every lookup succeeds; Android resource ids are never 0, so 0
		// means nothing is missing.
		int missingId = 0;
		// The generic lookup takes the variable's declared type, so a view of another class fails
		// with ClassCastException at this assignment rather than later.
		Space spaceTop = ViewBindings.findChildViewById(rootView, R.id.spaceTop);
		if (spaceTop == null) {
			missingId = R.id.spaceTop;
		}
		// Lookups go on after a miss and each miss overwrites missingId, so the last missing id in
		// this order is reported: with imgClose and txtTerms both absent, the message names
		// txtTerms.
		Space spaceBottom = ViewBindings.findChildViewById(rootView, R.id.spaceBottom);
		if (spaceBottom == null) {
			missingId = R.id.spaceBottom;
		}
		ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.imgClose);
		if (imgClose == null) {
			missingId = R.id.imgClose;
		}
		ImageView imgSingle = ViewBindings.findChildViewById(rootView, R.id.imgSingle);
		if (imgSingle == null) {
			missingId = R.id.imgSingle;
		}
		ImageView imgBefore = ViewBindings.findChildViewById(rootView, R.id.imgBefore);
		if (imgBefore == null) {
			missingId = R.id.imgBefore;
		}
		ImageView imgAfter = ViewBindings.findChildViewById(rootView, R.id.imgAfter);
		if (imgAfter == null) {
			missingId = R.id.imgAfter;
		}
		View imgDivider = ViewBindings.findChildViewById(rootView, R.id.imgDivider);
		if (imgDivider == null) {
			missingId = R.id.imgDivider;
		}
		TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
		if (txtTitle == null) {
			missingId = R.id.txtTitle;
		}
		LinearLayout layoutBullets = ViewBindings.findChildViewById(rootView, R.id.layoutBullets);
		if (layoutBullets == null) {
			missingId = R.id.layoutBullets;
		}
		TextView textViewJoinAmongFans = ViewBindings.findChildViewById(rootView, R.id.textViewJoinAmongFans);
		if (textViewJoinAmongFans == null) {
			missingId = R.id.textViewJoinAmongFans;
		}
		LinearLayout containerTrialToggle = ViewBindings.findChildViewById(rootView, R.id.containerTrialToggle);
		if (containerTrialToggle == null) {
			missingId = R.id.containerTrialToggle;
		}
		TextView tvTrialEnabled = ViewBindings.findChildViewById(rootView, R.id.tvTrialEnabled);
		if (tvTrialEnabled == null) {
			missingId = R.id.tvTrialEnabled;
		}
		TextView tvTrialDisabled = ViewBindings.findChildViewById(rootView, R.id.tvTrialDisabled);
		if (tvTrialDisabled == null) {
			missingId = R.id.tvTrialDisabled;
		}
		SwitchCompat switchTrial = ViewBindings.findChildViewById(rootView, R.id.switchTrial);
		if (switchTrial == null) {
			missingId = R.id.switchTrial;
		}
		TextView textViewNotSureYet = ViewBindings.findChildViewById(rootView, R.id.textViewNotSureYet);
		if (textViewNotSureYet == null) {
			missingId = R.id.textViewNotSureYet;
		}
		TextView textViewZeroDueToday = ViewBindings.findChildViewById(rootView, R.id.textViewZeroDueToday);
		if (textViewZeroDueToday == null) {
			missingId = R.id.textViewZeroDueToday;
		}
		LinearLayout layoutPrices = ViewBindings.findChildViewById(rootView, R.id.layoutPrices);
		if (layoutPrices == null) {
			missingId = R.id.layoutPrices;
		}
		FrameLayout layoutBillingUnavailable = ViewBindings.findChildViewById(rootView, R.id.layoutBillingUnavailable);
		if (layoutBillingUnavailable == null) {
			missingId = R.id.layoutBillingUnavailable;
		}
		ShapeableImageView viewPlayStoreBg = ViewBindings.findChildViewById(rootView, R.id.viewPlayStoreBg);
		if (viewPlayStoreBg == null) {
			missingId = R.id.viewPlayStoreBg;
		}
		TextView layoutLoadError = ViewBindings.findChildViewById(rootView, R.id.layoutLoadError);
		if (layoutLoadError == null) {
			missingId = R.id.layoutLoadError;
		}
		ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
		if (progressBar == null) {
			missingId = R.id.progressBar;
		}
		Button buttonPurchase = ViewBindings.findChildViewById(rootView, R.id.buttonPurchase);
		if (buttonPurchase == null) {
			missingId = R.id.buttonPurchase;
		}
		TextView txtRestore = ViewBindings.findChildViewById(rootView, R.id.txtRestore);
		if (txtRestore == null) {
			missingId = R.id.txtRestore;
		}
		TextView txtTerms = ViewBindings.findChildViewById(rootView, R.id.txtTerms);
		if (txtTerms == null) {
			missingId = R.id.txtTerms;
		}
		TextView txtPrivacy = ViewBindings.findChildViewById(rootView, R.id.txtPrivacy);
		if (txtPrivacy == null) {
			missingId = R.id.txtPrivacy;
		}
		// loadingContainer is checked last, so if it is absent it is the one named, whatever else
		// is missing.
		FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, R.id.loadingContainer);
		if (loadingContainer == null) {
			missingId = R.id.loadingContainer;
		}
		// The throw comes only after all 26 lookups, so a failing bind still runs every search.
		if (missingId != 0) {
			// getResourceName turns the id into its package:type/name form for the message.
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
		}
		// The cast fails with ClassCastException if the root is not a ConstraintLayout; every
		// other argument is non-null here, since any null set missingId and threw.
		return new PaywallBinding((ConstraintLayout) rootView, spaceTop, spaceBottom, imgClose, imgSingle, imgBefore, imgAfter, imgDivider, txtTitle, layoutBullets, textViewJoinAmongFans, containerTrialToggle, tvTrialEnabled, tvTrialDisabled, switchTrial, textViewNotSureYet, textViewZeroDueToday, layoutPrices, layoutBillingUnavailable, viewPlayStoreBg, layoutLoadError, progressBar, buttonPurchase, txtRestore, txtTerms, txtPrivacy, loadingContainer);
	}
}
