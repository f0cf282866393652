/*
 * Inflates the single card layout into this FrameLayout and wires it for display and clicks. The
 * init block inflates the layout without attaching it, adds it as the only child, then passes it
 * to bindViews, which finds each required child by id, builds the binding, and installs the press
 * animator and click listener on the card. Any missing child aborts construction with an
 * exception, so the layout and the ids must stay in step.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

import com.elvalia.homepagetemplatelib.AnimatorResources
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView

import databinding.WidgetHomePageTemplateSingleCardBinding

import bindingkit.ViewFinder

/**
 * Class used for rendering single card widget with transitive images.
 */
internal class SingleCardWithTransitiveImagesWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as null and is not read or written by this class.
     */
    var widgetState: Widget.SingleCardWithTransitiveImagesWidget? = null
    /**
     * Null until a caller sets it, directly or through setItemClickListener; nothing in this class
     * invokes it.
     */
    @JvmField
    var itemClickListener: ((SingleCardItem) -> Unit)? = null

    val binding: WidgetHomePageTemplateSingleCardBinding

    init {
        // attachToRoot is false, so the inflated root is returned and added explicitly on the next
        // line, with this FrameLayout used only to produce layout params.
        val view = LayoutInflater.from(context).inflate(LayoutIds.widget_home_page_template_single_card, this, false)
        addView(view)
        // binding is assigned only if bindViews returns; if it throws, construction fails.
        binding = bindViews(context, view)
    }

    fun setItemClickListener(itemClickListener: (SingleCardItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    private fun bindViews(context: Context, rootView: View): WidgetHomePageTemplateSingleCardBinding {
        // The layout root must be a CardView; any other root type makes this cast throw
        // ClassCastException.
        val cardViewItem = rootView as CardView
        // The arrow image is only required to exist, it is not kept in the binding
        val id = ViewIds.imageViewArrow
        val imageViewArrow = ViewFinder.findChildViewById(id, rootView) as AppCompatImageView?
        if (imageViewArrow != null) {
            // The lookups are nested in a fixed order (arrow, before/after image, badge, subtitle,
            // title), and the first one missing decides which id the exception reports.
            val id2 = ViewIds.imageViewBeforeAfterItem
            val imageViewBeforeAfterItem2 = ViewFinder.findChildViewById(id2, rootView) as BeforeAfterImageView?
            if (imageViewBeforeAfterItem2 != null) {
                val id3 = ViewIds.layoutBadge
                val layoutBadge = ViewFinder.findChildViewById(id3, rootView) as FrameLayout?
                if (layoutBadge != null) {
                    val id4 = ViewIds.textViewSubtitle
                    val textViewSubtitle = ViewFinder.findChildViewById(id4, rootView) as AppCompatTextView?
                    if (textViewSubtitle != null) {
                        val id5 = ViewIds.textViewTitle
                        val textViewTitle = ViewFinder.findChildViewById(id5, rootView) as AppCompatTextView?
                        if (textViewTitle != null) {
                            // The CardView is passed twice, once as the binding root and once as
                            // the card item, because the layout root is the card itself.
                            val binding = WidgetHomePageTemplateSingleCardBinding(
                                cardViewItem,
                                cardViewItem,
                                imageViewBeforeAfterItem2,
                                layoutBadge,
                                textViewSubtitle,
                                textViewTitle
                            )

                            cardViewItem.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                                context,
                                AnimatorResources.hpt_item_state_list_animator
                            )
                            // The listener is created during init with this view, before any
                            // itemClickListener can have been set.
                            cardViewItem.setOnClickListener(SingleCardTransitiveImagesClickListener(this))

                            return binding
                        } else {
                            // The message names the missing id via getResourceName; a layout
                            // lacking only the title view fails here after every other lookup
                            // passed.
                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id5)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id4)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id3)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id2)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        }
    }
}
