/*
 * Runs one of two actions chosen by kind. For kind 0 the argument must be a FeatureItem: one
 * hpt_item_clicked event is built from the item's subtype, the deeplink's last path segment and
 * query parameters, and its media and placeholder states. The event is handed to EventBox, and
 * only after that do the deeplink and pro flag go to the HomePageTemplateFragment target. Any
 * other kind ignores the argument and pops the back stack of the AppCompatActivity target. A
 * target or argument of the wrong type fails with ClassCastException.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import state.toAnalyticsKey
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Kind 0 handles a click on a feature item, any other kind pops the activity's back stack.
 */
class FeatureItemClickHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OneArgCallback<Any, Any> {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                // The when expressions below have no else branch, so FeatureItem must be a closed
                // hierarchy. A new subtype will not compile until every one of them gets a case.
                val featureItem = value as FeatureItem

                EventBox.run {
                    // hpt_media_state for a before/after item joins the before and after keys with
                    // an underscore, so keys x and y are sent as x_y, while the other subtypes
                    // send their single key.
                    logEventRequest(
                        eventRequest = Event.Builder("hpt_item_clicked").apply {
                            /**
                             * Category type of the item clicked.
                             */
                            addDataItem("hpt_category_type" to "feature")

                            /**
                             * Features type of the feature item clicked.
                             */
                            addDataItem(
                                "hpt_features_type" to when (featureItem) {
                                    is FeatureItem.AnimatedImage -> "animated"
                                    is FeatureItem.BeforeAfterImage -> "before_after"
                                    is FeatureItem.StaticImage -> "static"
                                }
                            )

                            /**
                             * Deeplink of the item clicked.
                             */
                            addDataItem(
                                "hpt_deeplink" to Uri.parse(featureItem.deeplink)
                                    .lastPathSegment
                            )

                            /**
                             * Deeplink query parameters.
                             */
                            addData(*
                                Uri.parse(featureItem.deeplink)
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
                                "hpt_media_state" to when (featureItem) {
                                    is FeatureItem.AnimatedImage -> featureItem.mediaState.toAnalyticsKey()
                                    is FeatureItem.BeforeAfterImage -> {
                                        "${featureItem.mediaStateBefore.toAnalyticsKey()}_${featureItem.mediaStateAfter.toAnalyticsKey()}"
                                    }
                                    is FeatureItem.StaticImage -> featureItem.mediaState.toAnalyticsKey()
                                }
                            )

                            /**
                             * Placeholder state of the item clicked.
                             */
                            addDataItem(
                                "hpt_placeholder_state" to when (featureItem) {
                                    is FeatureItem.AnimatedImage -> {
                                        // Each subtype supplies its own placeholderMediaState.
                                        // Unlike hpt_media_state, the before/after case sends a
                                        // single placeholder key rather than a joined pair.
                                        featureItem.placeholderMediaState.toAnalyticsKey()
                                    }
                                    is FeatureItem.BeforeAfterImage -> {
                                        featureItem.placeholderMediaState.toAnalyticsKey()
                                    }
                                    is FeatureItem.StaticImage -> {
                                        featureItem.placeholderMediaState.toAnalyticsKey()
                                    }
                                }
                            )
                        }.build()
                    )
                }

                (target as HomePageTemplateFragment).sendDeepLinkResult(
                    deeplink = featureItem.deeplink,
                    isPro = featureItem.isPro
                )
                // The pro flag comes from the item itself, unlike title clicks, which always send
                // false.
                return Unit
            }
            else -> {
                (target as AppCompatActivity).supportFragmentManager.popBackStack()
                // popBackStack only enqueues the pop, so the entry is removed after this callback
                // returns, not during the call.
                return Unit
            }
        }
    }
}
