/*
 * Holds typed references to the widgets of a purchase screen whose root is a ConstraintLayout, so
 * callers reach each one through a final field instead of repeated lookups. The static bind method
 * is the entry point: it walks a fixed sequence of ids from ViewIds, passes each with the root to
 * ViewBindings.findChildViewById, and stops at the first null result, throwing with that id's resource name. Only when
 * every id yields a view does it call the constructor, which just stores the references. getRoot
 * then hands back the same root that bind received.
 */
package app.paywall3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.paywall2.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances never change after construction: every field is final and assigned exactly once. The
 * ViewBinding contract is met by getRoot alone.
 */
public final class PurchaseScreenBinding2 implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout at the end of bind; getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so each
   * of the three groups can show or hide a whole section in one call.
   */
  @NonNull
  public final Group groupLoadedUi;

  @NonNull
  public final Group groupNoConnection;

  @NonNull
  public final Group groupPlayStore;

  @NonNull
  public final AppCompatImageView imageViewCover;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgNoPayment;

  @NonNull
  public final ConstraintLayout layoutItemWithTrial;

  @NonNull
  public final ConstraintLayout layoutItemWithoutTrial;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  @NonNull
  public final AppCompatRadioButton radioButtonWithTrial;

  @NonNull
  public final AppCompatRadioButton radioButtonWithoutTrial;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final SwitchCompat switchFreeTrial;

  @NonNull
  public final TextView textViewOfferTitleWithTrial;

  @NonNull
  public final TextView textViewOfferTitleWithoutTrial;

  @NonNull
  public final AppCompatTextView textViewSubtitle;

  @NonNull
  public final AppCompatTextView tvNoPayment;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTrialDisabled;

  @NonNull
  public final AppCompatTextView tvTrialEnabled;

  @NonNull
  public final View viewGradientImgBottom;

  /**
   * Declared as ShapeableImageView, so bind's cast fails with ClassCastException if the layout
   * puts a plainer image view under this id.
   */
  @NonNull
  public final ShapeableImageView viewPlayStoreCardBg;

  public PurchaseScreenBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatButton btnGoPlayStore,
      @NonNull View divider1, @NonNull View divider2, @NonNull Group groupLoadedUi,
      @NonNull Group groupNoConnection, @NonNull Group groupPlayStore,
      @NonNull AppCompatImageView imageViewCover, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgNoPayment, @NonNull ConstraintLayout layoutItemWithTrial,
      @NonNull ConstraintLayout layoutItemWithoutTrial, @NonNull FrameLayout loadingContainer,
      @NonNull FrameLayout purchaseButtonLoadingContainer,
      @NonNull AppCompatRadioButton radioButtonWithTrial,
      @NonNull AppCompatRadioButton radioButtonWithoutTrial, @NonNull Space spaceBottom,
      @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial,
      @NonNull TextView textViewOfferTitleWithTrial,
      @NonNull TextView textViewOfferTitleWithoutTrial, @NonNull AppCompatTextView textViewSubtitle,
      @NonNull AppCompatTextView tvNoPayment, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTerms,
      @NonNull AppCompatTextView tvTrialDisabled, @NonNull AppCompatTextView tvTrialEnabled,
      @NonNull View viewGradientImgBottom, @NonNull ShapeableImageView viewPlayStoreCardBg) {
    this.rootLayout = rootLayout;
    this.btnContinue = btnContinue;
    this.btnGoPlayStore = btnGoPlayStore;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.groupLoadedUi = groupLoadedUi;
    this.groupNoConnection = groupNoConnection;
    this.groupPlayStore = groupPlayStore;
    this.imageViewCover = imageViewCover;
    this.imgClose = imgClose;
    this.imgNoPayment = imgNoPayment;
    this.layoutItemWithTrial = layoutItemWithTrial;
    this.layoutItemWithoutTrial = layoutItemWithoutTrial;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.radioButtonWithTrial = radioButtonWithTrial;
    this.radioButtonWithoutTrial = radioButtonWithoutTrial;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.switchFreeTrial = switchFreeTrial;
    this.textViewOfferTitleWithTrial = textViewOfferTitleWithTrial;
    this.textViewOfferTitleWithoutTrial = textViewOfferTitleWithoutTrial;
    this.textViewSubtitle = textViewSubtitle;
    this.tvNoPayment = tvNoPayment;
    this.tvPrivacy = tvPrivacy;
    this.tvRestore = tvRestore;
    this.tvTerms = tvTerms;
    this.tvTrialDisabled = tvTrialDisabled;
    this.tvTrialEnabled = tvTrialEnabled;
    this.viewGradientImgBottom = viewGradientImgBottom;
    this.viewPlayStoreCardBg = viewPlayStoreCardBg;
  }

  /**
   * Returns the root stored at construction, which is always the View that bind received.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose tree holds every id looked up below
   * with a matching class. On success every field is non-null; on the first absent id it throws
   * NullPointerException, and a wrong class throws ClassCastException instead.
   */
  @NonNull
  public static PurchaseScreenBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that just
    // failed, which the message code then resolves to a name.
    int id;
    // Every break in this block jumps to the message-building code after it; the block ends in a
    // return, so control only reaches that code through a break.
    missingId: {
      id = ViewIds.btnContinue;
      // The cast runs before the null check. Casting null succeeds in Java, so an absent view
      // still reaches the check, while a present view of the wrong class throws ClassCastException
      // here.
      AppCompatTextView btnContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = ViewIds.btnGoPlayStore;
      AppCompatButton btnGoPlayStore = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGoPlayStore == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      // Kept as a plain View, so no cast is applied and any view class under this id is accepted.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.groupLoadedUi;
      Group groupLoadedUi = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupLoadedUi == null) {
        break missingId;
      }

      id = ViewIds.groupNoConnection;
      Group groupNoConnection = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupNoConnection == null) {
        break missingId;
      }

      id = ViewIds.groupPlayStore;
      Group groupPlayStore = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupPlayStore == null) {
        break missingId;
      }

      id = ViewIds.imageViewCover;
      AppCompatImageView imageViewCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = ViewIds.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ViewIds.imgNoPayment;
      AppCompatImageView imgNoPayment = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNoPayment == null) {
        break missingId;
      }

      // Checked exactly like the stored views, so the layout must contain this id for bind to
      // succeed even though the constructor takes no parameter for it.
      id = ViewIds.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStore == null) {
        break missingId;
      }

      // app.paywall2.ViewIds is the same class as the imported ViewIds, so writing the full name
      // changes nothing about which id is read.
      id = app.paywall2.ViewIds.layoutItemWithTrial;
      ConstraintLayout layoutItemWithTrial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutItemWithTrial == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.layoutItemWithoutTrial;
      ConstraintLayout layoutItemWithoutTrial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutItemWithoutTrial == null) {
        break missingId;
      }

      // Like imgPlayStore, this must be present for bind to return, though it is not passed on to
      // the constructor.
      id = app.paywall2.ViewIds.layoutTrialSwitch;
      ConstraintLayout layoutTrialSwitch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTrialSwitch == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.loadingContainer;
      FrameLayout loadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.purchaseButtonLoadingContainer;
      FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonLoadingContainer == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.radioButtonWithTrial;
      AppCompatRadioButton radioButtonWithTrial = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWithTrial == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.radioButtonWithoutTrial;
      AppCompatRadioButton radioButtonWithoutTrial = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWithoutTrial == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.spaceBottom;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.spaceTop;
      Space spaceTop = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.switchFreeTrial;
      SwitchCompat switchFreeTrial = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFreeTrial == null) {
        break missingId;
      }

      // Both subtitle views are required in the layout, and bind fails if either is absent.
      id = app.paywall2.ViewIds.textViewOfferSubtitleWithTrial;
      TextView textViewOfferSubtitleWithTrial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferSubtitleWithTrial == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.textViewOfferSubtitleWithoutTrial;
      TextView textViewOfferSubtitleWithoutTrial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferSubtitleWithoutTrial == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.textViewOfferTitleWithTrial;
      TextView textViewOfferTitleWithTrial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferTitleWithTrial == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.textViewOfferTitleWithoutTrial;
      TextView textViewOfferTitleWithoutTrial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferTitleWithoutTrial == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.textViewSubtitle;
      AppCompatTextView textViewSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.textViewTitle;
      AppCompatTextView textViewTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.textViewTrialFreeTrialBadge;
      TextView textViewTrialFreeTrialBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTrialFreeTrialBadge == null) {
        break missingId;
      }

      // The order of these lookups decides which id the error names: if several are absent, the
      // first one in this sequence is reported. For example, with both tvNoConnection and
      // tvNoPayment missing, the break happens here and the message names tvNoConnection.
      id = app.paywall2.ViewIds.tvNoConnection;
      AppCompatTextView tvNoConnection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoConnection == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvNoPayment;
      AppCompatTextView tvNoPayment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayment == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvPlayStoreErrorInfo;
      AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStoreErrorInfo == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvPlayStoreErrorTitle;
      AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStoreErrorTitle == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvPrivacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvRestore;
      AppCompatTextView tvRestore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvTrialDisabled;
      AppCompatTextView tvTrialDisabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrialDisabled == null) {
        break missingId;
      }

      id = app.paywall2.ViewIds.tvTrialEnabled;
      AppCompatTextView tvTrialEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrialEnabled == null) {
        break missingId;
      }

      // A plain View again, so only absence can fail here, never the class.
      id = app.paywall2.ViewIds.viewGradientImgBottom;
      View viewGradientImgBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientImgBottom == null) {
        break missingId;
      }

      // Last lookup in the sequence; passing this check means every required id resolved.
      id = app.paywall2.ViewIds.viewPlayStoreCardBg;
      ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup has passed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, not the missing-view error, and only
      // when all child ids were found.
      return new PurchaseScreenBinding2((ConstraintLayout) rootView, btnContinue, btnGoPlayStore,
          divider1, divider2, groupLoadedUi, groupNoConnection, groupPlayStore, imageViewCover,
          imgClose, imgNoPayment, layoutItemWithTrial, layoutItemWithoutTrial, loadingContainer,
          purchaseButtonLoadingContainer, radioButtonWithTrial, radioButtonWithoutTrial,
          spaceBottom, spaceTop, switchFreeTrial, textViewOfferTitleWithTrial,
          textViewOfferTitleWithoutTrial, textViewSubtitle, tvNoPayment, tvPrivacy, tvRestore,
          tvTerms, tvTrialDisabled, tvTrialEnabled, viewGradientImgBottom, viewPlayStoreCardBg);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName
    // returns the package:type/entry form, so a missing imgClose yields a name ending in
    // id/imgClose. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix, so the exception tells the caller which
    // required view the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
