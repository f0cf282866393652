/*
 * Gives typed access to the views of a purchase screen whose root is a ConstraintLayout. bind is
 * the entry point: it passes a fixed sequence of resource ids, each with the root view, to ViewBindings.findChildViewById,
 * and the first null result aborts with a NullPointerException naming that id. Only when every
 * lookup succeeds does it call the constructor, which copies the views into final fields, and
 * getRoot then hands back that same root. Nothing changes after construction, so one instance
 * stays tied to the one view tree it was bound from.
 */
package app.paywall3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.paywall2.R;

public final class PurchaseScreenBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final AppCompatImageView afterImage;

	@NonNull
	public final AppCompatImageView beforeImage;

	@NonNull
	public final AppCompatTextView continueText;

	@NonNull
	public final AppCompatImageView noPaymentImage;

	@NonNull
	public final AppCompatImageView singleImage;

	@NonNull
	public final SwitchCompat freeTrialSwitch;

	@NonNull
	public final AppCompatTextView noPaymentText;

	@NonNull
	public final AppCompatTextView privacyText;

	@NonNull
	public final AppCompatTextView restoreText;

	@NonNull
	public final AppCompatTextView termsText;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final AppCompatTextView trialDisabledText;

	@NonNull
	public final AppCompatTextView trialEnabledText;

	@NonNull
	public final FrameLayout loadingContainer;

	/**
	 * Filled in bind from R.id.purchaseButtonLoadingContainer, held there in the local
	 * loadingPurchaseContainer.
	 */
	@NonNull
	public final FrameLayout purchaseLoadingContainer;

	/**
	 * Set from the constructor parameter loaded_group, which bind fills from R.id.groupLoadedUi.
	 */
	@NonNull
	public final Group loadedGroup;

	@NonNull
	public final Group loadedMultiImageGroup;

	@NonNull
	public final Group noConnectionGroup;

	@NonNull
	public final Group playStoreGroup;

	@NonNull
	public final AppCompatImageView closeImage;

	@NonNull
	public final Space bottomSpace;

	@NonNull
	public final Space topSpace;

	@NonNull
	public final View dividerBottom;

	@NonNull
	public final View dividerTop;

	@NonNull
	public final View imageDivider;

	/**
	 * Filled in bind from R.id.viewGradientImgBottom.
	 */
	@NonNull
	public final View gradientImageBottom;

	@NonNull
	public final AppCompatButton playStoreButton;

	@NonNull
	public final AppCompatTextView trialDisabledText2;

	/**
	 * Typed ShapeableImageView and filled in bind from R.id.viewPlayStoreCardBg.
	 */
	@NonNull
	public final ShapeableImageView playStoreCardBackground;

	/**
	 * Parameter order differs from the field order above and is matched only by position in bind.
	 * Many parameters share a type (nine AppCompatTextView, five AppCompatImageView, four View,
	 * four Group, two FrameLayout, two Space), and View parameters accept any view, so passing two
	 * of them in swapped order still compiles and silently wires, say, termsText to the privacy
	 * view.
	 */
	public PurchaseScreenBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull AppCompatTextView continueText,
		@NonNull AppCompatButton playStoreButton,
		@NonNull View dividerTop,
		@NonNull View dividerBottom,
		@NonNull Group loaded_group,
		@NonNull Group loadedMultiImageGroup,
		@NonNull Group noConnectionGroup,
		@NonNull Group playStoreGroup,
		@NonNull AppCompatImageView afterImage,
		@NonNull AppCompatImageView beforeImage,
		@NonNull AppCompatImageView closeImage,
		@NonNull View imageDivider,
		@NonNull AppCompatImageView noPaymentImage,
		@NonNull AppCompatImageView singleImage,
		@NonNull FrameLayout loadingContainer,
		@NonNull FrameLayout purchaseLoadingContainer,
		@NonNull Space bottomSpace,
		@NonNull Space topSpace,
		@NonNull SwitchCompat freeTrialSwitch,
		@NonNull AppCompatTextView noPaymentText,
		@NonNull AppCompatTextView privacyText,
		@NonNull AppCompatTextView restoreText,
		@NonNull AppCompatTextView termsText,
		@NonNull AppCompatTextView titleText,
		@NonNull AppCompatTextView trialDisabledText,
		@NonNull AppCompatTextView trialDisabledText2,
		@NonNull AppCompatTextView trialEnabledText,
		@NonNull View gradientImageBottom,
		@NonNull ShapeableImageView playStoreCardBackground
	) {
		// No null checks happen here; the @NonNull marks hold only because bind reaches the
		// constructor after every lookup returned non-null, and a direct caller of this public
		// constructor gets no such guarantee.
		this.root = rootView;
		this.continueText = continueText;
		this.playStoreButton = playStoreButton;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
		this.loadedGroup = loaded_group;
		this.loadedMultiImageGroup = loadedMultiImageGroup;
		this.noConnectionGroup = noConnectionGroup;
		this.playStoreGroup = playStoreGroup;
		this.afterImage = afterImage;
		this.beforeImage = beforeImage;
		this.closeImage = closeImage;
		this.imageDivider = imageDivider;
		this.noPaymentImage = noPaymentImage;
		this.singleImage = singleImage;
		this.loadingContainer = loadingContainer;
		this.purchaseLoadingContainer = purchaseLoadingContainer;
		this.bottomSpace = bottomSpace;
		this.topSpace = topSpace;
		this.freeTrialSwitch = freeTrialSwitch;
		this.noPaymentText = noPaymentText;
		this.privacyText = privacyText;
		this.restoreText = restoreText;
		this.termsText = termsText;
		this.titleText = titleText;
		this.trialDisabledText = trialDisabledText;
		this.trialDisabledText2 = trialDisabledText2;
		this.trialEnabledText = trialEnabledText;
		this.gradientImageBottom = gradientImageBottom;
		this.playStoreCardBackground = playStoreCardBackground;
	}

	/**
	 * Lookups run strictly in the order written, so if several ids are missing only the first is
	 * reported; with both divider1 and tvTitle absent, for example, the message names divider1.
	 * Each call builds a new instance; nothing is cached.
	 */
	@NonNull
	public static PurchaseScreenBinding bind(@NonNull View view) {
		// Declared outside the labeled block so that its last value is still readable after the
		// block ends, where it names the lookup that failed.
		int id;
		// Each lookup sits in the success branch of the one before, so the first null result skips
		// every later lookup and control leaves the block and falls through to the throw below;
		// the return in the innermost branch is the only way out without an exception.
		missingId: {
			// id is assigned before every call, never after, which keeps it equal to the id of the
			// lookup in progress; moving an assignment below its call would make the error name
			// the previous view.
			id = R.id.btnContinue;
			AppCompatTextView continueText = ViewBindings.findChildViewById(view, id);
			if (continueText != null) {
				id = R.id.btnGoPlayStore;
				AppCompatButton playStoreButton = ViewBindings.findChildViewById(view, id);
				if (playStoreButton != null) {
					id = R.id.divider1;
					View dividerTop = ViewBindings.findChildViewById(view, id);
					if (dividerTop != null) {
						id = R.id.divider2;
						View dividerBottom = ViewBindings.findChildViewById(view, id);
						if (dividerBottom != null) {
							id = R.id.groupLoadedUi;
							// Group ids are checked like any other view, so a layout without one
							// of these Groups fails binding just as one missing a visible child
							// would.
							Group loadedGroup = ViewBindings.findChildViewById(view, id);
							if (loadedGroup != null) {
								id = R.id.groupLoadedUiMultiImage;
								Group loadedMultiImageGroup = ViewBindings.findChildViewById(view, id);
								if (loadedMultiImageGroup != null) {
									id = R.id.groupNoConnection;
									Group noConnectionGroup = ViewBindings.findChildViewById(view, id);
									if (noConnectionGroup != null) {
										id = R.id.groupPlayStore;
										Group playStoreGroup = ViewBindings.findChildViewById(view, id);
										if (playStoreGroup != null) {
											id = R.id.imgAfter;
											AppCompatImageView afterImage = ViewBindings.findChildViewById(view, id);
											if (afterImage != null) {
												id = R.id.imgBefore;
												AppCompatImageView beforeImage = ViewBindings.findChildViewById(view, id);
												if (beforeImage != null) {
													id = R.id.imgClose;
													AppCompatImageView closeImage = ViewBindings.findChildViewById(view, id);
													if (closeImage != null) {
														id = R.id.imgDivider;
														View imageDivider = ViewBindings.findChildViewById(view, id);
														if (imageDivider != null) {
															id = R.id.imgNoPayment;
															AppCompatImageView noPaymentImage = ViewBindings.findChildViewById(view, id);
															if (noPaymentImage != null) {
																id = R.id.imgPlayStore;
																AppCompatImageView playStoreImage = ViewBindings.findChildViewById(view, id);
																if (playStoreImage != null) {
																	id = R.id.imgSingle;
																	AppCompatImageView singleImage = ViewBindings.findChildViewById(view, id);
																	if (singleImage != null) {
																		id = R.id.layoutTrialSwitch;
																		ConstraintLayout layoutTrialSwitch = ViewBindings.findChildViewById(view, id);
																		if (layoutTrialSwitch != null) {
																			id = R.id.loadingContainer;
																			FrameLayout loadingContainer = ViewBindings.findChildViewById(view, id);
																			if (loadingContainer != null) {
																				id = R.id.purchaseButtonLoadingContainer;
																				FrameLayout loadingPurchaseContainer = ViewBindings.findChildViewById(view, id);
																				if (loadingPurchaseContainer != null) {
																					id = R.id.spaceBottom;
																					Space spaceBottom = ViewBindings.findChildViewById(view, id);
																					if (spaceBottom != null) {
																						id = R.id.spaceTop;
																						Space spaceTop = ViewBindings.findChildViewById(view, id);
																						if (spaceTop != null) {
																							id = R.id.switchFreeTrial;
																							SwitchCompat freeTrialSwitch = ViewBindings.findChildViewById(view, id);
																							if (freeTrialSwitch != null) {
																								id = R.id.tvNoConnection;
																								AppCompatTextView noConnectionInfo = ViewBindings.findChildViewById(view, id);
																								if (noConnectionInfo != null) {
																									id = R.id.tvNoPayment;
																									AppCompatTextView noPaymentText = ViewBindings.findChildViewById(view, id);
																									if (noPaymentText != null) {
																										id = R.id.tvPlayStoreErrorInfo;
																										AppCompatTextView tvPlayStoreErrorInfo = ViewBindings.findChildViewById(view, id);
																										if (tvPlayStoreErrorInfo != null) {
																											id = R.id.tvPlayStoreErrorTitle;
																											AppCompatTextView tvPlayStoreErrorTitle = ViewBindings.findChildViewById(view, id);
																											if (tvPlayStoreErrorTitle != null) {
																												id = R.id.tvPrivacy;
																												AppCompatTextView privacyText = ViewBindings.findChildViewById(view, id);
																												if (privacyText != null) {
																													id = R.id.tvRestore;
																													AppCompatTextView restoreText = ViewBindings.findChildViewById(view, id);
																													if (restoreText != null) {
																														id = R.id.tvSubtitle;
																														AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(view, id);
																														if (tvSubtitle != null) {
																															id = R.id.tvTerms;
																															AppCompatTextView termsText = ViewBindings.findChildViewById(view, id);
																															if (termsText != null) {
																																id = R.id.tvTitle;
																																AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
																																if (titleText != null) {
																																	id = R.id.tvTrialDisabled;
																																	AppCompatTextView trialDisabledText = ViewBindings.findChildViewById(view, id);
																																	if (trialDisabledText != null) {
																																		id = R.id.tvTrialDisabled2;
																																		AppCompatTextView trialDisabledText2 = ViewBindings.findChildViewById(view, id);
																																		if (trialDisabledText2 != null) {
																																			id = R.id.tvTrialEnabled;
																																			AppCompatTextView trialEnabledText = ViewBindings.findChildViewById(view, id);
																																			if (trialEnabledText != null) {
																																				id = R.id.viewGradientImgBottom;
																																				View viewGradientImgBottom = ViewBindings.findChildViewById(view, id);
																																				if (viewGradientImgBottom != null) {
																																					id = R.id.viewPlayStoreCardBg;
																																					// Last lookup in the chain; a new required view is
																																					// added by nesting one more id, lookup and
																																					// null-check level, plus a constructor parameter and
																																					// an argument in the matching position below.
																																					ShapeableImageView viewPlayStoreCardBg = ViewBindings.findChildViewById(view, id);
																																					if (viewPlayStoreCardBg != null) {
																																						// The cast runs only after all lookups succeed, so a
																																						// missing child is reported before a root that is
																																						// not a ConstraintLayout, which fails here with
																																						// ClassCastException instead. Arguments are
																																						// positional and must follow the constructor's
																																						// parameter order.
																																						return new PurchaseScreenBinding(
																																							(ConstraintLayout) view,
																																							continueText,
																																							playStoreButton,
																																							dividerTop,
																																							dividerBottom,
																																							loadedGroup,
																																							loadedMultiImageGroup,
																																							noConnectionGroup,
																																							playStoreGroup,
																																							afterImage,
																																							beforeImage,
																																							closeImage,
																																							imageDivider,
																																							noPaymentImage,
																																							singleImage,
																																							loadingContainer,
																																							loadingPurchaseContainer,
																																							spaceBottom,
																																							spaceTop,
																																							freeTrialSwitch,
																																							noPaymentText,
																																							privacyText,
																																							restoreText,
																																							termsText,
																																							titleText,
																																							trialDisabledText,
																																							trialDisabledText2,
																																							trialEnabledText,
																																							viewGradientImgBottom,
																																							viewPlayStoreCardBg
																																						);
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
		// Reached only when some lookup returned null, with id still holding that lookup's value,
		// so getResourceName yields its full name in package:type/entry form; if tvTerms was the
		// first missing view, the message ends with the resource name of R.id.tvTerms.
		// getResourceName itself throws Resources.NotFoundException for an id these resources do
		// not know.
		String missingId = view.getResources().getResourceName(id);
		// Failure surfaces as an exception instead of a null return, so a caller never receives a
		// partly bound instance.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Returns the view given to bind, or the rootView given to the constructor, already typed as
	 * ConstraintLayout in the field.
	 */
	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

}
