/*
 * Holds the deep-link handler chain that MainActivity.handleDeepLink asks in turn, one handler per
 * DeepLinkType; the first handler whose matches is true builds the result. One helper per process.
 */
package deeplink

import app.deeplink.*

class DeepLinkHelper {
    // The list order is the order in which handlers are asked. Because the first match wins, a
    // handler placed earlier takes any link that a later one would also match, so moving an entry
    // can change which screen a link opens. All handlers are created once, when the helper is
    // constructed.
    val handlerChain = HandlerChain(
        listOf(
            AiAvatarHandler(),
            AiAvatarHistoryHandler(),
            AiEffectsHandler(),
            AiTemplateHandler(),
            AiTrainedDeepLinkHandler(),
            AppSettingsDeepLinkHandler(),
            ArtisanDeepLinkHandler(),
            BgBlurDeepLinkHandler(),
            BgEraserDeepLinkHandler(),
            BgMixerDeepLinkHandler(),
            BodyEditorDeepLinkHandler(),
            CameraDeepLinkHandler(),
            Cartoon3DDeepLinkHandler(),
            CartoonDeepLinkHandler(),
            CollageBlurDeepLinkHandler(),
            CollageDeepLinkHandler(),
            ColorEffectDeepLinkHandler(),
            ColorSessionDeepLinkHandler(),
            ColorSplashDeepLinkHandler(),
            ComfyEffectsDeepLinkHandler(),
            ComfyFigureEffectsDeepLinkHandler(),
            ContrastDeepLinkHandler(),
            CropDeepLinkHandler(),
            DoubleExposureHandler(),
            DripHandler(),
            DuotoneHandler(),
            EditHandler(),
            EnhancementDeepLinkHandler(),
            FaceCameraDeepLinkHandler(),
            FaceEditorDeepLinkHandler(),
            FilterDeepLinkHandler(),
            FitDeepLinkHandler(),
            HairColorDeepLinkHandler(),
            LanviTecDeepLinkHandler(),
            LightFxDeepLinkHandler(),
            MagicDeepLinkHandler(),
            MakeUpDeepLinkHandler(),
            MirrorDeepLinkHandler(),
            NativeGalleryDeepLinkHandler(),
            PipDeepLinkHandler(),
            PopArtDeepLinkHandler(),
            PortraitDeepLinkHandler(),
            PosterDeepLinkHandler(),
            RemoveObjectDeepLinkHandler(),
            ScrapBookDeepLinkHandler(),
            SegmentationDeepLinkHandler(),
            SketchDeepLinkHandler(),
            SquareDeepLinkHandler(),
            StickerDeepLinkHandler(),
            SubscriptionDeepLinkHandler(),
            TextHandler(),
            ToonifyHandler(),
            TransformHandler(),
        )
    )

    // HandlerChain only carries the list; it has no matching logic of its own.
    class HandlerChain(val handlers: List<DeepLinkHandler>)

    // The companion never assigns instance, so it stays null until outside code stores a helper in
    // it.
    companion object {
        // @Volatile makes a helper stored by one thread visible to reads on other threads.
        @Volatile
        var instance: DeepLinkHelper? = null
    }
}
