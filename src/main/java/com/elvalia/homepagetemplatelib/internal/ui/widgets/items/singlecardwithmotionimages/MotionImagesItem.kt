/*
 * A motion images card's item, as the shared click listener (SingleCardMotionImagesClickListener,
 * kind 0) hands it on; no file gives it members.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

class MotionImagesItem
