/*
 * Selects its behaviour by kind. Kind 0 casts the argument to HorizontalState.HorizontalItem and
 * logs one hpt_item_clicked event through EventBox. The event carries category horizontal, the
 * item subtype, the deeplink's last path segment and query parameters, and the media and
 * placeholder state keys. Only after logging does it pass the deeplink and the item's pro flag to
 * the HomePageTemplateFragment target. Other kinds ignore the argument and pop the
 * AppCompatActivity target's fragment back stack. Both targets are cast on use, so a mismatched
 * kind and target fails with ClassCastException.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import state.toAnalyticsKey
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Kind 0 handles a click on a horizontal item, any other kind pops the activity's back stack.
 */
class HorizontalItemClickHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OneArgCallback<Any, Any> {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                // Every when below lacks an else branch, so adding a HorizontalItem subtype
                // requires a new case in each one before the code compiles again.
                val horizontalItem = value as HorizontalState.HorizontalItem

                EventBox.run {
                    // The builder receives the fixed keys first and the deeplink query parameters
                    // afterwards, all in one event that is built and logged once per click.
                    logEventRequest(
                        eventRequest = Event.Builder("hpt_item_clicked").apply {

                            /**
                             * Category type of the item clicked.
                             */
                            addDataItem("hpt_category_type" to "horizontal")

                            /**
                             * Horizontal type of the item clicked.
                             */
                            addDataItem(
                                "hpt_horizontals_type" to when (horizontalItem) {
                                    is HorizontalState.HorizontalItem.AnimatedImageItem -> "animated"
                                    is HorizontalState.HorizontalItem.BeforeAfterImageItem -> "before_after"
                                    is HorizontalState.HorizontalItem.StaticImageItem -> "static"
                                }
                            )

                            /**
                             * Deeplink of the item clicked.
                             */
                            addDataItem(
                                "hpt_deeplink" to Uri.parse(horizontalItem.deeplink)
                                    .lastPathSegment
                            )

                            /**
                             * Deeplink query parameters.
                             */
                            addData(*
                                Uri.parse(horizontalItem.deeplink)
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
                                "hpt_media_state" to when (horizontalItem) {
                                    is HorizontalState.HorizontalItem.AnimatedImageItem -> {
                                        // Single-image subtypes report one state key. The
                                        // before/after case below joins two keys with an
                                        // underscore, so before key x and after key y give x_y.
                                        horizontalItem.mediaState.toAnalyticsKey()
                                    }
                                    is HorizontalState.HorizontalItem.BeforeAfterImageItem -> {
                                        "${horizontalItem.mediaStateBefore.toAnalyticsKey()}_${horizontalItem.mediaStateAfter.toAnalyticsKey()}"
                                    }
                                    is HorizontalState.HorizontalItem.StaticImageItem -> {
                                        horizontalItem.mediaState.toAnalyticsKey()
                                    }
                                }
                            )

                            /**
                             * Placeholder state of the item clicked.
                             */
                            addDataItem(
                                "hpt_placeholder_state" to when (horizontalItem) {
                                    is HorizontalState.HorizontalItem.AnimatedImageItem -> {
                                        // All three subtypes expose placeholderMediaState
                                        // separately, so each branch reads it from the smart-cast
                                        // item and sends one key.
                                        horizontalItem.placeholderMediaState.toAnalyticsKey()
                                    }
                                    is HorizontalState.HorizontalItem.BeforeAfterImageItem -> {
                                        horizontalItem.placeholderMediaState.toAnalyticsKey()
                                    }
                                    is HorizontalState.HorizontalItem.StaticImageItem -> {
                                        horizontalItem.placeholderMediaState.toAnalyticsKey()
                                    }
                                }
                            )
                        }.build()
                    )
                }

                (target as HomePageTemplateFragment).sendDeepLinkResult(
                    deeplink = horizontalItem.deeplink,
                    isPro = horizontalItem.isPro
                )
                // The pro flag is taken from the clicked item and passed with its full deeplink,
                // not the trimmed segment that was logged.
                return Unit
            }
            else -> {
                (target as AppCompatActivity).supportFragmentManager.popBackStack()
                // popBackStack is asynchronous, so the fragment is still attached when this
                // returns Unit.
                return Unit
            }
        }
    }
}
