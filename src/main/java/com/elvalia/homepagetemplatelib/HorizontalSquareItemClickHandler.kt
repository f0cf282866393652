/*
 * Handles a click on a horizontal square item along a single path. The argument is cast to a
 * HorizontalSquareItem, and an hpt_item_clicked event is logged through EventBox with category
 * horizontal_square, the item subtype, deeplink details and media states. Then the held fragment
 * receives the deeplink and pro flag. Unlike the other click handlers there is no kind switch and
 * the fragment is typed, so only the argument cast can fail.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import state.toAnalyticsKey
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Keeps a strong reference to one fragment for as long as the callback lives; each instance always
 * reports to that same fragment.
 */
class HorizontalSquareItemClickHandler(
    @JvmField val fragment: HomePageTemplateFragment
) : OneArgCallback<Any, Any> {

    override fun invoke(value: Any): Any {
        // A value of any other type throws ClassCastException. The when expressions below rely on
        // HorizontalSquareItem having exactly these three subtypes.
        val horizontalSquareItem = value as HorizontalSquareState.HorizontalSquareItem

        EventBox.run {
            // Fixed keys are added before the query parameters, and the whole event is built and
            // logged before the fragment is told about the click.
            logEventRequest(
                eventRequest = Event.Builder("hpt_item_clicked").apply {

                    /**
                     * Category type of the item clicked.
                     */
                    addDataItem("hpt_category_type" to "horizontal_square")

                    /**
                     * Horizontal square type of the item clicked.
                     */
                    addDataItem(
                        "hpt_horizontal_square_type" to when (horizontalSquareItem) {
                            is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> "animated"
                            is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> "before_after"
                            is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> "static"
                        }
                    )

                    /**
                     * Deeplink of the item clicked.
                     */
                    addDataItem(
                        "hpt_deeplink" to Uri.parse(horizontalSquareItem.deeplink)
                            .lastPathSegment
                    )

                    /**
                     * Deeplink query parameters.
                     */
                    addData(*
                        Uri.parse(horizontalSquareItem.deeplink)
                            .run {
                                queryParameterNames
                                    .mapNotNull { key ->
                                        getQueryParameter(key)?.let { value ->
                                            key to value
                                        }
                                    }
                                    .toTypedArray()
                            }
                    )

                    /**
                     * Media state of the item clicked.
                     */
                    addDataItem(
                        "hpt_media_state" to when (horizontalSquareItem) {
                            is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> {
                                // Animated and static items send their one media key. Before/after
                                // items send both keys joined by an underscore.
                                horizontalSquareItem.mediaState.toAnalyticsKey()
                            }
                            is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> {
                                "${horizontalSquareItem.mediaStateBefore.toAnalyticsKey()}_${horizontalSquareItem.mediaStateAfter.toAnalyticsKey()}"
                            }
                            is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> {
                                horizontalSquareItem.mediaState.toAnalyticsKey()
                            }
                        }
                    )

                    /**
                     * Placeholder state of the item clicked.
                     */
                    addDataItem(
                        "hpt_placeholder_state" to when (horizontalSquareItem) {
                            is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> {
                                // Every subtype sends its own placeholder key, including
                                // before/after, which has only one placeholder state.
                                horizontalSquareItem.placeholderMediaState.toAnalyticsKey()
                            }
                            is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> {
                                horizontalSquareItem.placeholderMediaState.toAnalyticsKey()
                            }
                            is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> {
                                horizontalSquareItem.placeholderMediaState.toAnalyticsKey()
                            }
                        }
                    )
                }.build()
            )
        }

        // Runs only after logging completes, using the full deeplink and the item's own pro flag.
        fragment.sendDeepLinkResult(
            deeplink = horizontalSquareItem.deeplink,
            isPro = horizontalSquareItem.isPro
        )
        // The callback contract returns Any, and this handler has no result beyond Unit.
        return Unit
    }
}
