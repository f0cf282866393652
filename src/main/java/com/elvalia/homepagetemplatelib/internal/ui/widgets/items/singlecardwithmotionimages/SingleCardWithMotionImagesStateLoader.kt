/*
 * Builds a single-card widget from a template: a background image, a before image and three motion
 * images, plus title, subtitle and call-to-action text. It then streams content updates for that
 * card. loadInitialState resolves every item through the two resolvers and gives up with null if
 * any one fails. loadWidgetContent takes that widget's state through ContentLoader and rewraps
 * each emitted state, so it needs a widget that loadInitialState produced.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.loader.ContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget.SingleCardWithMotionImagesWidget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SingleCardWithMotionImagesStateLoader constructor(
    private val widgetIDGenerator: WidgetIdGenerator,
    private val contentLoader: ContentLoader,
    private val textStateResolver: TextStateResolver,
    private val mediaStateResolver: MediaStateResolver
) {

    /**
     * Returns null for a null template or when any of the five media states can't be resolved. All
     * media is resolved before any text, so a media failure skips the text lookups.
     */
    suspend fun loadInitialState(
        images: HomePageTemplate.HomePageTemplateSingleCardWithMotionImages?
    ): SingleCardWithMotionImagesWidget? {
        if (images == null) {
            return null
        }

        //load media state of background
        val backgroundMediaState =
            mediaStateResolver.resolve(mediaUri = images.backgroundMediaUri)
                ?: return null

        //load media state of before
        val beforeMediaState =
            mediaStateResolver.resolve(mediaUri = images.beforeMediaUri)
                ?: return null

        //load media state of one
        val motionImageOne =
            mediaStateResolver.resolve(mediaUri = images.afterOneMediaUri)
                ?: return null

        //load media state of two
        val motionImageTwo =
            mediaStateResolver.resolve(mediaUri = images.afterTwoMediaUri)
                ?: return null

        //load media state of three
        val motionImageThree =
            mediaStateResolver.resolve(mediaUri = images.afterThreeMediaUri)
                ?: return null

        //load text state of title
        val textTitle = textStateResolver.resolve(images.titleUri)
            ?: textStateResolver.resolve(images.titleDefaultUri)
            ?: return null

        //load text state of subtitle
        val textSubtitle = textStateResolver.resolve(images.subtitleUri)
            ?: textStateResolver.resolve(images.subtitleDefaultUri)
            ?: return null

        // Like the title and subtitle, this tries its own uri first and then the default uri. If
        // both give null, the whole widget is null.
        val ctaText = textStateResolver.resolve(images.ctaTextUri)
            ?: textStateResolver.resolve(images.ctaTextDefaultUri)
            ?: return null


        val state = SingleCardWithMotionImagesState(
            deeplink = images.deeplink,
            isPro = images.isPro,
            textColor = images.textColor,
            textSizeTitle = images.titleTextSize,
            textSizeSubtitle = images.subtitleTextSize,
            textTitle = textTitle,
            textSubtitle = textSubtitle,
            ctaText = ctaText,
            motionImageOne = motionImageOne,
            motionImageTwo = motionImageTwo,
            motionImageThree = motionImageThree,
            beforeMediaState = beforeMediaState,
            backgroundMediaState = backgroundMediaState
        )

        // The generator gives a fresh id on every call, so loading the same template twice yields
        // two distinct widgets. A new widget always starts enabled.
        return SingleCardWithMotionImagesWidget(
            widgetId = widgetIDGenerator.generate(),
            enabled = true,
            state = state
        )
    }

    suspend fun loadWidgetContent(
        widget: SingleCardWithMotionImagesWidget
    ): Flow<SingleCardWithMotionImagesWidget> {
        // Each emitted state is rewrapped with the input widget's id and enabled flag. Only the
        // state changes, so every emission stands for the same widget.
        return contentLoader.load(widget.state).map { newState ->
            SingleCardWithMotionImagesWidget(
                widgetId = widget.widgetId,
                enabled = widget.enabled,
                state = newState
            )
        }
    }
}
