/*
 * Turns parsed horizontal-square JSON into a HomePageTemplateHorizontalSquare for the home page,
 * or null when nothing can be shown. createHorizontalSquare walks the JSON items and keeps only
 * those whose deeplink is not a poster link and whose media is present. It converts each kept
 * animated, static or before/after item into the matching template item. Item and title colors
 * come from the theme, so the same JSON yields light or dark resources. The Context is read only
 * to resolve the item height.
 */
package app.home.items

import android.content.Context
import androidx.annotation.ColorRes
import com.elvalia.homepagetemplatelib.ColorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateHorizontalSquare
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTitle
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData
import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.AnimatedImageItem
import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.BeforeAfterImageItem
import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.StaticImageJsonData

class HorizontalSquareMapper(
    private val appContext: Context,
    private val horizontalSquareItemsDefaults: DeeplinkChecker
) {

    companion object {

        /**
         * The when covers every theme value without an else, so each theme always maps to one
         * background color resource id.
         */
        @ColorRes
        fun getBackgroundColor(usedTheme: TemplateTheme): Int {
            return when (usedTheme) {
                TemplateTheme.LIGHT -> ColorIds.hpt_horizontal_square_item_background_color_light
                TemplateTheme.DARK -> ColorIds.hpt_horizontal_square_item_background_color
            }
        }
    }

    /**
     * Returns null for null JSON or when no item passes the filters, so a returned group always
     * holds at least one item.
     */
    fun createHorizontalSquare(
        jsonData: HorizontalSquareJsonData?,
        usedTheme: TemplateTheme
    ): HomePageTemplateHorizontalSquare? {

        if (jsonData == null) {
            return null
        }

        val items = jsonData.items
        val horizontalSquareGroupItems = arrayListOf<HomePageTemplateHorizontalSquare.Item>()
        // Items are checked one by one and keep their JSON order; item kinds not matched below
        // fall into the empty else branch and are dropped.
        items.forEach { horizontalSquareItem ->

            when (horizontalSquareItem) {
                is AnimatedImageItem -> {
                    val deeplink = horizontalSquareItem.deeplink
                    val mediaUri = horizontalSquareItem.mediaUri
                    val isPro = horizontalSquareItem.isPro

                    // A missing placeholder falls back to a bundled resource URI, so every built
                    // item has a non-null placeholder.
                    val placeholder = (
                            horizontalSquareItem.placeholderMediaUri ?: "res://hpt_media_placeholder"
                            )

                    // An item is skipped when its deeplink contains the poster URI or its mediaUri
                    // is null; for example, an ordinary deeplink with a null mediaUri is dropped
                    // even though a placeholder exists.
                    val isShowable = horizontalSquareItemsDefaults.isNotPosterLink(deeplink) && mediaUri != null
                    if (isShowable) {
                        horizontalSquareGroupItems.add(
                            HomePageTemplateHorizontalSquare.Item.AnimatedImage(
                                deeplink = deeplink,
                                mediaUri = mediaUri,
                                isPro = isPro,
                                itemBackgroundColor = getBackgroundColor(usedTheme),
                                placeholderMediaUri = placeholder
                            )
                        )
                    }
                }
                is StaticImageJsonData -> {
                    val deeplink = horizontalSquareItem.deeplink
                    val mediaUri = horizontalSquareItem.mediaUri
                    val isPro = horizontalSquareItem.isPro

                    val placeholder = (
                            horizontalSquareItem.placeholderMediaUri ?: "res://hpt_media_placeholder"
                            )

                    // Static items follow the same rule as animated ones: poster links and null
                    // media are skipped.
                    val isShowable = horizontalSquareItemsDefaults.isNotPosterLink(deeplink) && mediaUri != null
                    if (isShowable) {
                        horizontalSquareGroupItems.add(
                            HomePageTemplateHorizontalSquare.Item.StaticImage(
                                deeplink = deeplink,
                                mediaUri = mediaUri,
                                isPro = isPro,
                                itemBackgroundColor = getBackgroundColor(usedTheme),
                                placeholderMediaUri = placeholder
                            )
                        )
                    }
                }
                is BeforeAfterImageItem -> {
                    // Null before and after URIs become empty strings, so the check below treats
                    // null and empty the same way.
                    val mediaUriAfter = horizontalSquareItem.mediaUriAfter ?: ""
                    val mediaUriBefore = horizontalSquareItem.mediaUriBefore ?: ""

                    val placeholder = horizontalSquareItem.placeholderMediaUri ?: "res://hpt_media_placeholder"
                    // Both media URIs must be non-empty. The placeholder test fails only if the
                    // JSON supplies an empty string, because a null placeholder was already
                    // replaced with the default.
                    val isShowable =
                        horizontalSquareItemsDefaults.isNotPosterLink(horizontalSquareItem.deeplink) && (
                                mediaUriBefore.isNotEmpty() &&
                                        mediaUriAfter.isNotEmpty() &&
                                        placeholder.isNotEmpty()
                                )
                    if (isShowable) {
                        // Compares the JSON animation name with each type's typeName; a name that
                        // matches no type falls back to FADE_IN_FADE_OUT.
                        val animationType = BeforeAfterAnimationType.values().firstOrNull { type ->
                            type.typeName == horizontalSquareItem.animationTypeName
                        } ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT

                        horizontalSquareGroupItems.add(
                            HomePageTemplateHorizontalSquare.Item.BeforeAfterImage(
                                deeplink = horizontalSquareItem.deeplink,
                                isPro = horizontalSquareItem.isPro,
                                itemBackgroundColor = getBackgroundColor(usedTheme),
                                placeholderMediaUri = placeholder,
                                mediaUriBefore = mediaUriBefore,
                                mediaUriAfter = mediaUriAfter,
                                animationType = animationType
                            )
                        )
                    }
                }
                else -> {}
            }
        }

        // A missing header gives the title the deeplink "none" and empty text strings; the title
        // is built before the emptiness check below.
        val title = HomePageTemplateTitle(
            textColor = when (usedTheme) {
                TemplateTheme.LIGHT -> ColorIds.hpt_horizontal_square_title_text_color_light
                TemplateTheme.DARK -> ColorIds.hpt_horizontal_square_title_text_color
            },
            deeplink = jsonData.header?.deeplink ?: "none",
            textUri = jsonData.header?.textUri ?: "",
            textSize = DimenIds.hpt_horizontal_square_title_text_size,
            textDefaultUri = jsonData.header?.textDefaultUri ?: ""
        )

        // If filtering leaves nothing, for example when every JSON item points to a poster link,
        // null is returned instead of a group with only a title.
        if (horizontalSquareGroupItems.isEmpty()) {
            return null
        }

        // The item height is read from the dimension resource and converted to whole pixels for
        // the current display density.
        val style = HomePageTemplateHorizontalSquare.Style(
            horizontalSquareHeightInPixel = appContext.resources.getDimensionPixelSize(
                DimenIds.hpt_horizontal_square_height
            )
        )

        return HomePageTemplateHorizontalSquare(
            title = title,
            items = horizontalSquareGroupItems,
            style = style
        )
    }
}
