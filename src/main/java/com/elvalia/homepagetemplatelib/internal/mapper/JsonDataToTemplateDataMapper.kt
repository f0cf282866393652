/*
 * Converts a parsed home page template JSON model into the `HomePageTemplate` that the UI renders.
 * `convert` first picks a light or dark theme from the model id. It then builds the container and
 * top bar from resource ids that depend on that theme. Next it walks the JSON groups in order,
 * mapping each known kind into a `HomePageTemplateGroup`, either inline or by handing it, together
 * with the same theme, to an injected mapper. Missing text and media fields become empty strings
 * or a placeholder resource, and some entries are dropped entirely. The floating action built from
 * the model extras is added last. Nothing is kept between calls, because every list is local to
 * one `convert` run.
 */
package com.elvalia.homepagetemplatelib.internal.mapper

import boxedtools.BoxedToolsMapper
import carousel.CarouselMapper
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.homepagetemplatelib.ColorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.DrawableIds
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.StringIds
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import container.ContainerMapper
import features.FeaturesMapper
import homepage.FloatingActionMapper
import gallery.GalleryMapper
import horizontals.HorizontalsMapper
import app.home.items.HorizontalSquareMapper
import template.json.TemplateJsonDataModel
import template.json.TemplateJsonDataModel.TemplateGroupItemJsonData
import app.hometemplate.SingleCardTemplateFactory
import procard.ProCardMapper
import theme.ThemeMapper
import app.template.TemplateThemeSwitchMaps
import topbar.BadgeClickAction
import topbar.TopBarMapper
import app.theme.ThemeMappings
import widecard.SingleWideCardMapper

/**
 * Holds only injected collaborators and has no state of its own, so one instance can serve
 * repeated conversions. `convert` calls `topBarMapper`, `horizontalsMapper`,
 * `horizontalSquareMapper`, `singleCardWithMotionImagesItemMapper`, `singleWideCardMapper`,
 * `proCardMapper` and `floatingActionMapper`, and it passes the resolved theme to each mapper that
 * takes one.
 */
internal class JsonDataToTemplateDataMapper(
    private val themeMapper: ThemeMapper,
    private val containerMapper: ContainerMapper,
    private val topBarMapper: TopBarMapper,
    private val carouselMapper: CarouselMapper,
    private val galleryMapper: GalleryMapper,
    private val toolsMapper: TemplateThemeSwitchMaps,
    private val boxedToolsMapper: BoxedToolsMapper,
    private val featuresMapper: FeaturesMapper,
    private val horizontalsMapper: HorizontalsMapper,
    private val horizontalSquareMapper: HorizontalSquareMapper,
    private val floatingActionMapper: FloatingActionMapper,
    private val singleCardWithTransitiveImagesItemMapper: ThemeMappings,
    private val singleCardWithMotionImagesItemMapper: SingleCardTemplateFactory,
    private val singleWideCardMapper: SingleWideCardMapper,
    private val proCardMapper : ProCardMapper
) {

    /**
     * Builds the whole template in one pass: theme, container, top bar, groups in JSON order, then
     * the floating action. It is declared `suspend`, so it must be called from a coroutine or from
     * another suspend function. The result's `groups` list has one entry per recognized and
     * accepted JSON group, in the same relative order as the JSON.
     */
    suspend fun convert(templateJsonDataModel: TemplateJsonDataModel): HomePageTemplate {
        // The theme is chosen by an exact, case-sensitive string match on the model id. An id of
        // "light" gives LIGHT, while "Light", "dark", an empty id or any other value all fall back
        // to DARK. Every later `when (theme)` branch depends on this single decision.
        val theme = when (templateJsonDataModel.id) {
            "light" -> TemplateTheme.LIGHT
            else -> TemplateTheme.DARK
        }
        // The container carries only a background colour resource, and the light and dark variants
        // differ only in which `ColorIds` entry is used.
        val container =
            HomePageTemplate.HomePageTemplateContainer(
                when (theme) {
                    TemplateTheme.LIGHT -> ColorIds.hpt_container_color_light
                    TemplateTheme.DARK -> ColorIds.hpt_container_color
                }
            )
        // The top bar settings come from the model's `style` block. Its `icon`, `secondaryIcon`
        // and `badge.deeplink` are the only top-bar values taken from the JSON.
        val topbarData = templateJsonDataModel.style
        // The title text is a fixed resource URI with a theme-dependent colour and a fixed size.
        // The icons are resolved by `topBarMapper.toIcon`, which receives both the JSON icon data
        // and the theme.
        val topbar = HomePageTemplate.HomePageTemplateTopBar(
            text = HomePageTemplate.HomePageTemplateTopBar.Text(
                textUri = "res://hpt_top_bar_title_text",
                textColor = when (theme) {
                    // In the light theme the title uses the `_light` colour variant; in the dark
                    // theme it uses the unsuffixed one. The background colour below and most of
                    // the group colours follow the same naming pattern.
                    TemplateTheme.LIGHT -> ColorIds.hpt_top_bar_text_color_light
                    TemplateTheme.DARK -> ColorIds.hpt_top_bar_text_color
                },
                textSize = DimenIds.hpt_top_bar_text_size
            ),
            secondaryIcon = topBarMapper.toIcon(topbarData.secondaryIcon, theme),
            icon = topBarMapper.toIcon(topbarData.icon, theme),
            badge = HomePageTemplate.HomePageTemplateTopBar.Badge(
                deeplink = topbarData.badge.deeplink,
                visibility = BadgeClickAction(topBarMapper),
                textColor = ColorIds.hpt_top_bar_badge_text_color,
                backgroundColor = DrawableIds.hpt_top_bar_badge_background,
                width = DimenIds.hpt_top_bar_badge_width,
                height = DimenIds.hpt_top_bar_badge_height,
            ),
            backgroundColor = when (theme) {
                // The background colour follows the theme, while the badge colours and drawables
                // above are the same in both themes.
                TemplateTheme.LIGHT -> ColorIds.hpt_top_bar_background_light
                TemplateTheme.DARK -> ColorIds.hpt_top_bar_background
            }
        )
        // Groups collects the mapped sections in the order they are accepted. A JSON entry may add
        // zero or one group, never more.
        val groups = mutableListOf<HomePageTemplate.HomePageTemplateGroup>()
        // Each JSON group is matched by its sealed subtype. Any type without a branch here reaches
        // the empty `else` and adds nothing, so adding a new JSON group kind needs a new branch
        // before it can appear on screen.
        templateJsonDataModel.items.forEach {
            when (it) {
                is TemplateGroupItemJsonData.CarouselGroup -> {
                    // A carousel without an item list is skipped
                    it.items3?.let { carouselItems ->
                        val carouselGroupItems =
                            mutableListOf<HomePageTemplate.HomePageTemplateCarousel.Item>()
                        carouselItems.forEach { item ->
                            when (item) {
                                is TemplateGroupItemJsonData.CarouselGroup.CarouselElement.StaticImageJsonData -> {
                                    // The arguments are positional, so their order must match the
                                    // `StaticMedia` constructor: deep link, pro flag, media,
                                    // placeholder, title, title default, subtitle, subtitle
                                    // default, CTA text, CTA default, and then the fixed style
                                    // ids.
                                    carouselGroupItems.add(
                                        HomePageTemplate.HomePageTemplateCarousel.Item.StaticMedia(
                                            item.deeplink,
                                            item.isPro,
                                            item.mediaUri ?: "",
                                            item.placeholderMediaUri ?: "res://hpt_media_placeholder",
                                            item.titleUri ?: "",
                                            item.titleDefaultUri ?: "",
                                            item.subtitleUri ?: "",
                                            item.subtitleDefaultUri ?: "",
                                            item.ctaTextUri ?: "",
                                            item.ctaTextDefaultUri ?: "",
                                            ColorIds.hpt_carousel_item_title_color,
                                            DimenIds.hpt_carousel_item_image_title_text_size,
                                            DimenIds.hpt_carousel_item_image_subtitle_text_size,
                                            ColorIds.hpt_carousel_item_cta_text_color,
                                            DimenIds.hpt_carousel_item_image_cta_text_size,
                                            DrawableIds.hpt_carousel_item_cta_background,
                                            DimenIds.hpt_carousel_item_corner_radius
                                        )
                                    )
                                }

                                is TemplateGroupItemJsonData.CarouselGroup.CarouselElement.AnimatedImage -> {
                                    // The mapping matches the static branch field for field. Only
                                    // the resulting item type differs, which lets the UI render
                                    // the media as animated.
                                    carouselGroupItems.add(
                                        HomePageTemplate.HomePageTemplateCarousel.Item.AnimatedMedia(
                                            item.deeplink,
                                            item.isPro,
                                            item.mediaUri ?: "",
                                            item.placeholderMediaUri ?: "res://hpt_media_placeholder",
                                            item.titleUri ?: "",
                                            item.titleDefaultUri ?: "",
                                            item.subtitleUri ?: "",
                                            item.subtitleDefaultUri ?: "",
                                            item.ctaTextUri ?: "",
                                            item.ctaTextDefaultUri ?: "",
                                            ColorIds.hpt_carousel_item_title_color,
                                            DimenIds.hpt_carousel_item_image_title_text_size,
                                            DimenIds.hpt_carousel_item_image_subtitle_text_size,
                                            ColorIds.hpt_carousel_item_cta_text_color,
                                            DimenIds.hpt_carousel_item_image_cta_text_size,
                                            DrawableIds.hpt_carousel_item_cta_background,
                                            DimenIds.hpt_carousel_item_corner_radius
                                        )
                                    )
                                }

                                is TemplateGroupItemJsonData.CarouselGroup.CarouselElement.Ads -> {
                                    // A native ad entry carries only its ad unit id, with no text,
                                    // colour or deep link.
                                    carouselGroupItems.add(
                                        HomePageTemplate.HomePageTemplateCarousel.Item.NativeAd(item.adUnitId)
                                    )
                                }

                                is TemplateGroupItemJsonData.CarouselGroup.CarouselElement.BeforeAfterImage -> {
                                    // Null before/after URIs are turned into "" here, so the
                                    // emptiness check below treats a missing image the same as an
                                    // empty one.
                                    val mediaUriBefore = item.mediaUriBefore ?: ""
                                    val mediaUriAfter = item.mediaUriAfter ?: ""
                                    // A null placeholder gets the default resource, so only an
                                    // explicitly empty placeholder string in the JSON fails the
                                    // check below.
                                    val placeholderMediaUri =
                                        item.placeholderMediaUri ?: "res://hpt_media_placeholder"
                                    // Before/after media needs both images and a placeholder
                                    if (mediaUriBefore.isNotEmpty() && mediaUriAfter.isNotEmpty() && placeholderMediaUri.isNotEmpty()) {
                                        // The animation is chosen by exact match on each entry's
                                        // `typeName`. A null value, or one that matches no entry,
                                        // falls back to FADE_IN_FADE_OUT instead of failing.
                                        val animationType =
                                            BeforeAfterAnimationType.entries
                                                .firstOrNull { it.typeName == item.animationType }
                                                ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
                                        // The positional order here is before-media, placeholder,
                                        // after-media, then animation type, which differs from the
                                        // order of the local variables. Swapping the two media
                                        // arguments would reverse the effect without any compile
                                        // error.
                                        carouselGroupItems.add(
                                            HomePageTemplate.HomePageTemplateCarousel.Item.BeforeAfterMedia(
                                                item.deeplink,
                                                item.isPro,
                                                mediaUriBefore,
                                                placeholderMediaUri,
                                                mediaUriAfter,
                                                animationType,
                                                item.titleUri ?: "",
                                                item.titleDefaultUri ?: "",
                                                item.subtitleUri ?: "",
                                                item.subtitleDefaultUri ?: "",
                                                item.ctaTextUri ?: "",
                                                item.ctaTextDefaultUri ?: "",
                                                ColorIds.hpt_carousel_item_title_color,
                                                DimenIds.hpt_carousel_item_image_title_text_size,
                                                DimenIds.hpt_carousel_item_image_subtitle_text_size,
                                                ColorIds.hpt_carousel_item_cta_text_color,
                                                DimenIds.hpt_carousel_item_image_cta_text_size,
                                                DrawableIds.hpt_carousel_item_cta_background,
                                                DimenIds.hpt_carousel_item_corner_radius
                                            )
                                        )
                                    }
                                }

                                is TemplateGroupItemJsonData.CarouselGroup.CarouselElement.LanviTec -> {
                                    // Cross-promo items have no pro flag and no placeholder. A
                                    // null `packageName` becomes "", and the styling uses the same
                                    // fixed carousel resources as the other items.
                                    carouselGroupItems.add(
                                        HomePageTemplate.HomePageTemplateCarousel.Item.LanviTec(
                                            item.deeplink,
                                            item.mediaUri ?: "",
                                            "res://hpt_media_placeholder",
                                            item.titleUri ?: "",
                                            item.titleDefaultUri ?: "",
                                            item.subtitleUri ?: "",
                                            item.subtitleDefaultUri ?: "",
                                            item.ctaTextUri ?: "",
                                            item.ctaTextDefaultUri ?: "",
                                            DrawableIds.hpt_carousel_item_cta_background,
                                            ColorIds.hpt_carousel_item_title_color,
                                            DimenIds.hpt_carousel_item_image_title_text_size,
                                            DimenIds.hpt_carousel_item_image_subtitle_text_size,
                                            ColorIds.hpt_carousel_item_cta_text_color,
                                            DimenIds.hpt_carousel_item_image_cta_text_size,
                                            DimenIds.hpt_carousel_item_corner_radius
                                        )
                                    )
                                }

                                else -> {
                                }
                            }
                        }
                        // The carousel group is added whenever the item list itself is non-null,
                        // even if every entry was skipped. For example, a list holding only
                        // unknown kinds, or only a before/after entry without an after image,
                        // yields a carousel with zero items.
                        groups.add(HomePageTemplate.HomePageTemplateCarousel(carouselGroupItems))
                    }
                }

                is TemplateGroupItemJsonData.GalleryGroupJsonData -> {
                    // Nothing from the JSON entry is read for this group: the title, placeholder
                    // and colours come only from the theme and fixed resources. The deep link is
                    // the literal "none", and the text size reuses the features title size.
                    val galleryTitle = HomePageTemplate.HomePageTemplateTitle(
                        textColor = when (theme) {
                            TemplateTheme.LIGHT -> ColorIds.hpt_gallery_title_text_color_light
                            TemplateTheme.DARK -> ColorIds.hpt_gallery_title_text_color
                        },
                        deeplink = "none",
                        textUri = "res://hpt_gallery_widget_title",
                        textSize = DimenIds.hpt_features_title_text_size,
                        textDefaultUri = "res://hpt_gallery_widget_title"
                    )

                    // The item placeholder, background and permission title colour are each picked
                    // from the theme. The gallery background reuses the container colour, so it
                    // matches the page container in both themes.
                    val itemPlaceholder = when (theme) {
                        TemplateTheme.LIGHT -> {
                            DrawableIds.hpt_gallery_item_placeholder_light
                        }

                        TemplateTheme.DARK -> {
                            DrawableIds.hpt_gallery_item_placeholder
                        }
                    }
                    val backgroundColor = when (theme) {
                        TemplateTheme.LIGHT -> {
                            ColorIds.hpt_container_color_light
                        }

                        TemplateTheme.DARK -> {
                            ColorIds.hpt_container_color
                        }
                    }
                    val permissionTitleColor = when (theme) {
                        TemplateTheme.LIGHT -> {
                            ColorIds.hpt_gallery_permission_title_color_light
                        }

                        TemplateTheme.DARK -> {
                            ColorIds.hpt_gallery_permission_title_color
                        }
                    }
                    // Every gallery JSON entry produces exactly one gallery group, because nothing
                    // here can reject it.
                    HomePageTemplate.HomePageTemplateGallery(
                        title = galleryTitle,
                        itemPlaceHolder = itemPlaceholder,
                        backgroundColor = backgroundColor,
                        permissionTitleColor = permissionTitleColor,
                    ).let { mapped ->
                        groups.add(mapped)
                    }
                }

                is TemplateGroupItemJsonData.ToolsJsonData -> {
                    // Tool icons are the only tool kind mapped. Other `items4` entries hit the
                    // empty `else` and are dropped.
                    val tools =
                        mutableListOf<HomePageTemplate.HomePageTemplateTool.Item>()
                    it.items4.forEach { item ->
                        when (item) {
                            is TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.IconJsonData -> {
                                // A null `placeholderIconUri` becomes "" here, while boxed tools
                                // below default to the placeholder resource. Tint, icon background
                                // and title colour all switch with the theme, and the text size is
                                // fixed.
                                HomePageTemplate.HomePageTemplateTool.Item.Icon(
                                    deeplink = item.deeplink,
                                    isPro = item.isPro,
                                    iconUri = item.iconUri ?: "",
                                    placeholderIconUri = item.placeholderIconUri ?: "",
                                    iconTint = when (theme) {
                                        TemplateTheme.LIGHT -> ColorIds.hpt_tools_icon_tint_color_light
                                        TemplateTheme.DARK -> ColorIds.hpt_tools_icon_tint_color
                                    },
                                    backgroundColor = when (theme) {
                                        TemplateTheme.LIGHT -> ColorIds.hpt_tools_icon_background_color_light
                                        TemplateTheme.DARK -> ColorIds.hpt_tools_icon_background_color
                                    },
                                    textUri = item.titleUri ?: "",
                                    textDefaultUri = item.titleDefaultUri ?: "",
                                    textColor = when (theme) {
                                        TemplateTheme.LIGHT -> ColorIds.hpt_tools_icon_text_color_light
                                        TemplateTheme.DARK -> ColorIds.hpt_tools_icon_text_color
                                    },
                                    textSize = DimenIds.hpt_tools_icon_text_size,
                                ).let { item ->
                                    tools.add(item)
                                }
                            }

                            else -> {
                            }
                        }
                    }
                    // The tools group is added even when no icon was mapped, so an empty `items4`
                    // still produces an empty tools row.
                    groups.add(HomePageTemplate.HomePageTemplateTool(tools))
                }

                is TemplateGroupItemJsonData.BoxedToolsJsonData -> {
                    // This branch has the same structure as plain tools, but it reads from
                    // `items2`, builds `HomePageTemplateBoxedTool` items and uses no icon
                    // background colour.
                    val tools = mutableListOf<HomePageTemplate.HomePageTemplateBoxedTool.Item>()
                    it.items2.forEach { item ->
                        when (item) {
                            is TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.IconJsonData -> {
                                HomePageTemplate.HomePageTemplateBoxedTool.Item.Icon(
                                    deeplink = item.deeplink,
                                    isPro = item.isPro,
                                    iconUri = item.iconUri ?: "",
                                    placeholderIconUri = item.placeholderIconUri ?: ("res://hpt_media_placeholder"),
                                    iconTint = when (theme) {
                                        TemplateTheme.LIGHT -> ColorIds.hpt_boxed_tools_icon_tint_color_light
                                        TemplateTheme.DARK -> ColorIds.hpt_boxed_tools_icon_tint_color
                                    },
                                    textUri = item.titleUri ?: "",
                                    textDefaultUri = item.titleDefaultUri ?: "",
                                    textColor = when (theme) {
                                        TemplateTheme.LIGHT -> ColorIds.hpt_boxed_tools_icon_text_color_light
                                        TemplateTheme.DARK -> ColorIds.hpt_boxed_tools_icon_text_color
                                    },
                                    textSize = DimenIds.hpt_boxed_tools_icon_text_size,
                                ).let { item ->
                                    tools.add(item)
                                }
                            }

                            else -> {
                            }
                        }
                    }
                    // As with tools, the group is added even if its item list ends up empty.
                    groups.add(HomePageTemplate.HomePageTemplateBoxedTool(tools))
                }

                is TemplateGroupItemJsonData.FeaturesJsonData -> {
                    // Feature items are filtered and mapped into this list, which becomes the
                    // `items` of the feature group built below.
                    val currentFeatures =
                        mutableListOf<HomePageTemplate.HomePageTemplateFeature.Item>()
                    it.items.forEach { item ->
                        when (item) {
                            is TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.AnimatedImage -> {
                                // Any item whose deep link starts with the POSTER deep link URI is
                                // left out of the feature list. The same prefix check is repeated
                                // in every features and horizontals branch, so each one has to be
                                // changed together if the rule changes.
                                if (!item.deeplink.startsWith(DeepLinks.POSTER.uri)) {
                                    // Null title URIs become "", a null media URI becomes "", and
                                    // a null placeholder becomes the shared placeholder resource.
                                    HomePageTemplate.HomePageTemplateFeature.Item.AnimatedImage(
                                        deeplink = item.deeplink,
                                        isPro = item.isPro,
                                        titleUri = item.titleUri ?: "",
                                        titleDefaultUri = item.titleDefaultUri ?: "",
                                        mediaUri = item.mediaUri ?: "",
                                        placeholderMediaUri = item.placeholderMediaUri
                                            ?: "res://hpt_media_placeholder"
                                    ).let { item ->
                                        currentFeatures.add(item)
                                    }
                                }
                            }

                            is TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.StaticImageJsonData -> {
                                if (!item.deeplink.startsWith(DeepLinks.POSTER.uri)) {
                                    // This mirrors the animated branch with the same POSTER filter
                                    // and the same defaults, producing a static image item.
                                    HomePageTemplate.HomePageTemplateFeature.Item.StaticImage(
                                        deeplink = item.deeplink,
                                        isPro = item.isPro,
                                        titleUri = item.titleUri ?: "",
                                        titleDefaultUri = item.titleDefaultUri ?: "",
                                        mediaUri = item.mediaUri ?: "",
                                        placeholderMediaUri = item.placeholderMediaUri
                                            ?: "res://hpt_media_placeholder"
                                    ).let { item ->
                                        currentFeatures.add(item)
                                    }
                                }
                            }

                            is TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.BeforeAfterImage -> {
                                if (!item.deeplink.startsWith(DeepLinks.POSTER.uri)) {
                                    // The lookup is the same as in the carousel: an exact
                                    // `typeName` match, with FADE_IN_FADE_OUT for null or
                                    // unmatched values. Unlike the carousel, missing before/after
                                    // URIs do not drop the item here; they simply become "".
                                    val animationType =
                                        BeforeAfterAnimationType.entries
                                            .firstOrNull { it.typeName == item.animationType }
                                            ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
                                    HomePageTemplate.HomePageTemplateFeature.Item.BeforeAfterImage(
                                        deeplink = item.deeplink,
                                        isPro = item.isPro,
                                        titleUri = item.titleUri ?: "",
                                        titleDefaultUri = item.titleDefaultUri ?: "",
                                        placeholderMediaUri = item.placeholderMediaUri
                                            ?: ("res://hpt_media_placeholder"),
                                        mediaUriBefore = item.mediaUriBefore ?: "",
                                        mediaUriAfter = item.mediaUriAfter ?: "",
                                        animationType = animationType
                                    ).let { item ->
                                        currentFeatures.add(item)
                                    }
                                }
                            }

                            else -> {
                            }
                        }
                    }
                    // The feature group is always added, even when every item was filtered out.
                    // For a JSON list containing only POSTER-linked items, this yields a titled
                    // section with zero items.
                    groups.add(
                        HomePageTemplate.HomePageTemplateFeature(
                            title = HomePageTemplate.HomePageTemplateTitle(
                                textColor = when (theme) {
                                    TemplateTheme.LIGHT -> ColorIds.hpt_features_title_text_color_light
                                    TemplateTheme.DARK -> ColorIds.hpt_features_title_text_color
                                },
                                deeplink = it.title?.deeplink ?: "none",
                                textUri = it.title?.textUri ?: "",
                                textDefaultUri = it.title?.textDefaultUri ?: "",
                                textSize = DimenIds.hpt_features_title_text_size,
                            ),
                            items = currentFeatures
                        )
                    )
                }

                is TemplateGroupItemJsonData.Gallery -> {
                    // A JSON gallery group is turned into a horizontal strip, not a gallery
                    // widget. Each accepted item becomes a `HomePageTemplateHorizontal.Item`.
                    val items =
                        mutableListOf<HomePageTemplate.HomePageTemplateHorizontal.Item>()
                    it.items.forEach { item ->
                        when (item) {
                            is TemplateGroupItemJsonData.Gallery.GalleryItem.StaticImageItemJsonData -> {
                                // The same POSTER prefix filter applies here. Note that this item
                                // type exposes its pro flag as `pro`, while the sibling types use
                                // `isPro`.
                                if (!item.deeplink.startsWith(DeepLinks.POSTER.uri)) {
                                    // The image width and height come from `horizontalsMapper` for
                                    // the current theme, and they are requested again for every
                                    // item rather than computed once per group.
                                    HomePageTemplate.HomePageTemplateHorizontal.Item.StaticImage(
                                        deeplink = item.deeplink,
                                        isPro = item.pro,
                                        titleUri = item.titleUri ?: "",
                                        titleDefaultUri = item.titleDefaultUri ?: "",
                                        mediaUri = item.mediaUri ?: "",
                                        imageWidth = horizontalsMapper.imageWidth(theme),
                                        imageHeight = horizontalsMapper.imageHeight(theme),
                                        placeholderMediaUri = item.placeholderMediaUri
                                            ?: "res://hpt_media_placeholder"
                                    ).let { imageItem ->
                                        items.add(imageItem)
                                    }
                                }
                            }

                            is TemplateGroupItemJsonData.Gallery.GalleryItem.AnimatedImage -> {
                                if (!item.deeplink.startsWith(DeepLinks.POSTER.uri)) {
                                    // The mapping has the same defaults and sizing as the static
                                    // branch, producing an animated image item.
                                    HomePageTemplate.HomePageTemplateHorizontal.Item.AnimatedImage(
                                        deeplink = item.deeplink,
                                        isPro = item.isPro,
                                        titleUri = item.titleUri ?: "",
                                        titleDefaultUri = item.titleDefaultUri ?: "",
                                        imageWidth = horizontalsMapper.imageWidth(theme),
                                        imageHeight = horizontalsMapper.imageHeight(theme),
                                        mediaUri = item.mediaUri ?: "",
                                        placeholderMediaUri = item.placeholderMediaUri
                                            ?: "res://hpt_media_placeholder"
                                    ).let { imageItem ->
                                        items.add(imageItem)
                                    }
                                }
                            }

                            is TemplateGroupItemJsonData.Gallery.GalleryItem.BeforeAfterImage -> {
                                if (!item.deeplink.startsWith(DeepLinks.POSTER.uri)) {
                                    // The animation type is resolved exactly as in the other
                                    // before/after branches, with FADE_IN_FADE_OUT as the
                                    // fallback.
                                    val animationType =
                                        BeforeAfterAnimationType.entries
                                            .firstOrNull { it.typeName == item.animationType }
                                            ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
                                    // Before/after URIs default to "" rather than causing the item
                                    // to be skipped, which matches the features mapping and
                                    // differs from the carousel.
                                    HomePageTemplate.HomePageTemplateHorizontal.Item.BeforeAfterImage(
                                        deeplink = item.deeplink,
                                        isPro = item.isPro,
                                        titleUri = item.titleUri ?: "",
                                        titleDefaultUri = item.titleDefaultUri ?: "",
                                        imageWidth = horizontalsMapper.imageWidth(theme),
                                        imageHeight = horizontalsMapper.imageHeight(theme),
                                        placeholderMediaUri = item.placeholderMediaUri
                                            ?: ("res://hpt_media_placeholder"),
                                        mediaUriBefore = item.mediaUriBefore ?: "",
                                        mediaUriAfter = item.mediaUriAfter ?: "",
                                        animationType = animationType
                                    ).let { imageItem ->
                                        items.add(imageItem)
                                    }
                                }
                            }

                            else -> {
                            }
                        }
                    }
                    // The title falls back to deep link "none" and empty text when the JSON title
                    // is absent. Its colour and size use the horizontals resources.
                    val title = HomePageTemplate.HomePageTemplateTitle(
                        textColor = when (theme) {
                            TemplateTheme.LIGHT -> ColorIds.hpt_horizontals_title_text_color_light
                            TemplateTheme.DARK -> ColorIds.hpt_horizontals_title_text_color
                        },
                        deeplink = it.title?.deeplink ?: "none",
                        textUri = it.title?.textUri ?: "",
                        textDefaultUri = it.title?.textDefaultUri ?: "",
                        textSize = DimenIds.hpt_horizontals_title_text_size,
                    )
                    // The horizontal group is added even if every item was filtered out.
                    groups.add(
                        HomePageTemplate.HomePageTemplateHorizontal(
                            title,
                            items
                        )
                    )
                }

                is TemplateGroupItemJsonData.HorizontalSquareJsonData -> {
                    // The whole horizontal-square group, including any filtering and defaults, is
                    // built by `horizontalSquareMapper`, which receives the raw JSON entry and the
                    // theme. Exactly one group is appended for each such entry.
                    horizontalSquareMapper.createHorizontalSquare(it, theme)?.let(groups::add)
                }

                is TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData -> {
                    // Both values are copied to locals, so the null-or-empty checks below can
                    // smart-cast them to non-null for the constructor call.
                    val transitiveImageUris = it.foregroundMediaUris
                    val mediaUri = it.backgroundMediaUri
                    // The card is shown only with transitive images and a main media
                    if (!transitiveImageUris.isNullOrEmpty() && !mediaUri.isNullOrEmpty()) {
                        // The text and background colours are resolved only after the card passes
                        // the check, and both follow the theme.
                        val textColor = when (theme) {
                            TemplateTheme.LIGHT -> ColorIds.hpt_single_card_text_color_light
                            TemplateTheme.DARK -> ColorIds.hpt_single_card_text_color
                        }
                        val backgroundColor = when (theme) {
                            TemplateTheme.LIGHT -> ColorIds.hpt_single_card_background_color_light
                            TemplateTheme.DARK -> ColorIds.hpt_single_card_background_color
                        }
                        // The arguments are positional: deep link, pro flag, background,
                        // transitive images, main media, placeholder, title, subtitle, text
                        // colour, title size, subtitle size, and auto-play. A missing `autoPlay`
                        // means false, and missing title or subtitle URIs become "".
                        groups.add(
                            HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages(
                                it.deeplink,
                                it.isPro,
                                backgroundColor,
                                transitiveImageUris,
                                mediaUri,
                                it.placeholderMediaUri ?: "res://hpt_media_placeholder",
                                it.titleTextUri ?: "",
                                it.subtitleTextUri ?: "",
                                textColor,
                                DimenIds.hpt_single_card_title_text_size,
                                DimenIds.hpt_single_card_subtitle_text_size,
                                it.enableBadge ?: false
                            )
                        )
                    }
                }

                is TemplateGroupItemJsonData.SingleCardWithMotionImagesItem -> {
                    // The card is built entirely by the injected factory, which receives the JSON
                    // entry and the theme. Its result is always appended, so any rejection has to
                    // happen inside the factory.
                    singleCardWithMotionImagesItemMapper.createSingleCardTemplate(it, theme)
                        .let { group ->
                            groups.add(group)
                        }
                }

                is TemplateGroupItemJsonData.SingleWideCardItemJsonData -> {
                    // The wide card is delegated to `singleWideCardMapper` with the theme, and its
                    // returned group is appended unconditionally.
                    singleWideCardMapper.createSingleWideCard(it, theme)
                        .let { group ->
                            groups.add(group)
                        }
                }

                is TemplateGroupItemJsonData.ProCardJsonData -> {
                    // The pro card is likewise produced by `proCardMapper` for the current theme
                    // and is always appended.
                    proCardMapper.createProCard(it, theme)
                        .let { group ->
                            groups.add(group)
                        }
                }

                else -> {
                }
            }
        }

        // The floating action is mapped after all groups and does not depend on the theme or on
        // any group.
        val floatingAction: HomePageTemplate.HomePageTemplateFloatingAction? =
            with(floatingActionMapper) {
                // `with` brings the mapper into scope, so `toFloatingAction` is called as one of
                // its member extension functions on the model's `extras`.
                toFloatingAction(templateJsonDataModel.extras)
            }

        // The assembled template hands over the locally built `groups` list directly, so the group
        // order is the order in which the groups were added above.
        return HomePageTemplate(
            container = container,
            topBar = topbar,
            templateItem = groups,
            floatingAction = floatingAction
        )
    }

}
