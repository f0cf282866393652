/*
 * Describes what a horizontals widget renders: a list of items, each one of three sealed variants
 * that share deeplink, id, pro flag and enabled flag. StaticImage and AnimatedImage each carry one
 * media state plus a placeholder. BeforeAfterImage instead carries separate before and after media
 * and an animation type. All are data classes, so states compare by value and two states with
 * equal fields are equal.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import state.MediaState
import state.TextState

data class HorizontalState(
  val items: List<HorizontalItem>,
) {

  /**
   * Sealed, so a when over items can cover all three variants without an else branch; each
   * subclass overrides the open base properties with its own constructor values.
   */
  sealed class HorizontalItem(
    open val deeplink: String,
    open val id: Int,
    open val isPro: Boolean,
    open val enabled: Boolean,
  ) {

    data class StaticImageItem(
      override val id: Int,
      override val deeplink: String,
      override val isPro: Boolean,
      override val enabled: Boolean,
      val isUserPro: Boolean,
      val itemBackgroundColor: Int,
      val textColor: Int,
      val mediaState: MediaState,
      val placeholderMediaState: MediaState,
      val textState: TextState,
    ) : HorizontalItem(deeplink, id, isPro, enabled)

    data class AnimatedImageItem(
      override val id: Int,
      override val deeplink: String,
      override val isPro: Boolean,
      override val enabled: Boolean,
      val isUserPro: Boolean,
      val itemBackgroundColor: Int,
      val textColor: Int,
      val mediaState: MediaState,
      val placeholderMediaState: MediaState,
      val textState: TextState,
    ) : HorizontalItem(deeplink, id, isPro, enabled)

    /**
     * Has no single mediaState, so code that reads an item's media must treat this variant
     * separately.
     */
    data class BeforeAfterImageItem(
      override val id: Int,
      override val deeplink: String,
      override val isPro: Boolean,
      override val enabled: Boolean,
      val isUserPro: Boolean,
      val itemBackgroundColor: Int,
      val textColor: Int,

      val placeholderMediaState: MediaState,
      val mediaStateBefore: MediaState,
      val mediaStateAfter: MediaState,
      val textState: TextState,
      val animationType: BeforeAfterAnimationType
    ) : HorizontalItem(deeplink, id, isPro, enabled)
  }
}
