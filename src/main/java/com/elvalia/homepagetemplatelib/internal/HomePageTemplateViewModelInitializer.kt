/*
 * Builds the complete object graph for HomePageTemplateFragmentViewModel each time it is called
 * with ViewModelExtras. It takes the Application from the extras and creates the downloaders,
 * resolvers, JSON sources, mappers and one state loader per widget kind. Each object is built
 * before the objects that need it. A few instances are shared by many consumers: one
 * FileDownloader, one WidgetIdGenerator, one MediaStateResolver and one TextStateResolver. As a
 * result, every loader of one view model works against the same downloader and id counter. The
 * final view model receives the request, the template creator, a fresh container state holder and
 * the three top-level loaders.
 */
package com.elvalia.homepagetemplatelib.internal

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import boxedtools.BoxedToolsMapper
import carousel.CarouselMapper
import callbacks.OneArgCallback
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentRequest
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagetemplatelib.internal.json.datasource.remote.JsonRemoteDataSource
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagetemplatelib.internal.mapper.JsonDataToTemplateDataMapper
import com.elvalia.homepagetemplatelib.internal.template.TemplateCreator
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarButtonsLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarIconLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsItemLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.loader.BoxedToolsStateIconItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAnimatedMediaItemContentLoader as AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAdNativeItemContentLoader as CarouselIconContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateLanviTecItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateStaticMediaItemContentLoader as StaticMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader as AnimatedImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader as BeforeAfterImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateStaticImageContentLoader as StaticImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.AnimatedMediaItemContentLoader as HorizontalAnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.BeforeAfterMediaItemContentLoader as HorizontalBeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.StaticMediaItemContentLoader as HorizontalStaticMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.AnimatedMediaItemContentLoader as HorizontalSquareAnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.BeforeAfterMediaItemContentLoader as HorizontalSquareBeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.StaticMediaItemContentLoader as HorizontalSquareStaticMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.loader.ProCardContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.loader.ContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.loader.ItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.loader.SingleWideCardContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader.TitleStateContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.loader.ToolsStateIconItemContentLoader
import container.state.ContainerStateHolder
import homepage.FloatingActionDefaults
import homepage.FloatingActionMapper
import permission.PermissionStateDataSource
import container.ContainerMapper
import features.FeaturesMapper
import gallery.GalleryMapper
import horizontals.HorizontalsMapper
import procard.ProCardMapper
import app.storage.serialization.SerializersModuleHolder
import app.hometemplate.SingleCardTemplateFactory
import app.home.items.DeeplinkChecker
import app.home.items.HorizontalSquareMapper
import state.MediaStateResolver
import state.TextStateResolver
import state.WidgetIdGenerator
import theme.ThemeMapper
import topbar.TopBarMapper
import widecard.SingleWideCardMapper
import app.theme.ThemeMappings
import app.template.TemplateThemeSwitchMaps
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras

class HomePageTemplateViewModelInitializer(
    val request: HomePageTemplateFragmentRequest
) : OneArgCallback<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        // The argument must be ViewModelExtras; any other type throws ClassCastException.
        val r = (p1 as ViewModelExtras)
        // A new generator is built per view model and starts at 1. The same instance goes to every
        // widget state loader below, so whatever counter state it keeps is common to all widget
        // kinds rather than separate per kind.
        val optIdGenerator = WidgetIdGenerator()
        optIdGenerator.nextId = 1
        // The !! throws NullPointerException if the extras carry no entry under APPLICATION_KEY. The value
        // is then cast to Application, which also throws if it is any other kind of context.
        val context = r.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY)!!
        // Everything below uses the application context, so these objects, which live as long as
        // the view model, hold no reference to a shorter-lived activity.
        val applicationContext = (context as Application).applicationContext
        // This single downloader is shared by the top bar icon loader and by every widget content
        // loader that takes one.
        val fileDownloader = FileDownloader(applicationContext)
        // The variable names do not follow the types. bitmapBalloonResolver holds a
        // MediaStateResolver and bannerMediaResolver holds a TextStateResolver; both instances are
        // shared by the top bar, widget and floating action loaders.
        val bitmapBalloonResolver = MediaStateResolver(applicationContext)
        val bannerMediaResolver = TextStateResolver(applicationContext)
        // One SerializersModuleHolder instance is passed to both the remote and the asset data
        // source, so both receive the same configuration object.
        val json = SerializersModuleHolder()
        val jsonRemoteDataSource = JsonRemoteDataSource(json)
        val jsonAssetDataSource = JsonAssetDataSource(applicationContext, json)
        // The repository is given the remote source first and the asset source second, matching
        // its constructor order.
        val templateJsonRepository = TemplateJsonRepository(jsonRemoteDataSource, jsonAssetDataSource)
        val textMapper = ThemeMapper()
        val imageMapper = ContainerMapper()
        // The remote subscription result wraps the local source created just above, so the local
        // source must exist first.
        val subsStatusRemoteResult = TopBarMapper(applicationContext)
        val stickerMapper = CarouselMapper()
        // colorMapper is used only to build BackgroundMapper.
        val backgroundMapper = GalleryMapper()
        val templateThemeSwitchMaps = TemplateThemeSwitchMaps()
        val progressMapper = BoxedToolsMapper()
        val iconMapper = FeaturesMapper()
        val proMapper = HorizontalsMapper()
        val deeplinkChecker = DeeplinkChecker()
        // deeplinkChecker is used only by HorizontalSquareMapper.
        val horizontalSquareMapper = HorizontalSquareMapper(applicationContext, deeplinkChecker)
        val floatingActionDefaults = FloatingActionDefaults()
        // floatingActionDefaults is used only by this mapper.
        val floatingActionMapper = FloatingActionMapper(floatingActionDefaults)
        val themeMappings = ThemeMappings()
        val singleCardTemplateFactory = SingleCardTemplateFactory()
        val textAlignMapper = SingleWideCardMapper()
        val marginMapper = ProCardMapper()
        // The mapper takes fifteen collaborators by position; the order here must follow its
        // constructor's parameter order.
        val jsonDataToTemplateDataMapper = JsonDataToTemplateDataMapper(
            textMapper,
            imageMapper,
            subsStatusRemoteResult,
            stickerMapper,
            backgroundMapper,
            templateThemeSwitchMaps,
            progressMapper,
            iconMapper,
            proMapper,
            horizontalSquareMapper,
            floatingActionMapper,
            themeMappings,
            singleCardTemplateFactory,
            textAlignMapper,
            marginMapper
        )
        // Pairs the JSON repository with the mapper built above; the view model gets template data
        // only through this creator.
        val templateCreator = TemplateCreator(templateJsonRepository, jsonDataToTemplateDataMapper)
        // A fresh ContainerStateHolder per view model, so container state is never carried over
        // from an earlier view model.
        val custom = ContainerStateHolder()
        val topBarButtonsLoader = TopBarButtonsLoader()
        val topBarIconLoader = TopBarIconLoader(fileDownloader)
        // The top bar loader takes the TextStateResolver before the MediaStateResolver. Several
        // widget loaders below take them in the opposite order, so check each constructor when
        // adding or reordering arguments.
        val topBarStateLoader = TopBarStateLoader(
            bannerMediaResolver,
            bitmapBalloonResolver,
            topBarIconLoader,
            topBarButtonsLoader
        )
        // The carousel loader gets five item content loaders. Static, animated and before/after
        // media loaders need the context and the downloader, the cross-promo loader needs only the
        // downloader, and the icon loader needs only the context.
        val carouselStateLoader = CarouselStateLoader(
            applicationContext,
            optIdGenerator,
            StaticMediaItemContentLoader(applicationContext, fileDownloader),
            AnimatedMediaItemContentLoader(applicationContext, fileDownloader),
            BeforeAfterMediaItemContentLoader(applicationContext, fileDownloader),
            CarouselStateLanviTecItemContentLoader(fileDownloader),
            CarouselIconContentLoader(applicationContext),
            bitmapBalloonResolver,
            bannerMediaResolver
        )
        // The MediaStateResolver comes before the TextStateResolver here, the same order as in
        // BoxedToolsStateLoader.
        val toolsStateLoader = ToolsStateLoader(
            optIdGenerator,
            bitmapBalloonResolver,
            bannerMediaResolver,
            ToolsStateIconItemContentLoader(fileDownloader)
        )
        // The title loader needs neither the downloader nor the MediaStateResolver; its content
        // loader takes no arguments.
        val titleStateLoader = TitleStateLoader(
            optIdGenerator,
            TitleStateContentLoader(),
            bannerMediaResolver
        )
        // The feature loader receives its animated, static and before/after loaders in that order.
        // This differs from the carousel and horizontal loaders, which put the static loader
        // first.
        val featureStateLoader = FeatureStateLoader(
            applicationContext,
            optIdGenerator,
            AnimatedImageContentLoader(applicationContext, fileDownloader),
            StaticImageContentLoader(applicationContext, fileDownloader),
            BeforeAfterImageContentLoader(applicationContext, fileDownloader),
            bitmapBalloonResolver,
            bannerMediaResolver
        )
        val horizontalStateLoader = HorizontalStateLoader(
            applicationContext,
            optIdGenerator,
            HorizontalStaticMediaItemContentLoader(applicationContext, fileDownloader),
            HorizontalAnimatedMediaItemContentLoader(applicationContext, fileDownloader),
            HorizontalBeforeAfterMediaItemContentLoader(applicationContext, fileDownloader),
            bitmapBalloonResolver,
            bannerMediaResolver
        )
        // Unlike the plain horizontal loader, the square variant receives only the
        // MediaStateResolver and no TextStateResolver.
        val horizontalSquareStateLoader = HorizontalSquareStateLoader(
            applicationContext,
            optIdGenerator,
            HorizontalSquareStaticMediaItemContentLoader(applicationContext, fileDownloader),
            HorizontalSquareAnimatedMediaItemContentLoader(applicationContext, fileDownloader),
            HorizontalSquareBeforeAfterMediaItemContentLoader(applicationContext, fileDownloader),
            bitmapBalloonResolver
        )
        // The gallery loader gets its own GalleryController, configured with
        // GalleryMediaType.IMAGE, null and an empty list, plus a GalleryMediaLoader on the
        // application context.
        val galleryStateLoader = GalleryStateLoader(
            optIdGenerator,
            GalleryController(
                applicationContext,
                GalleryControllerConfig(GalleryMediaType.IMAGE, null, emptyList())
            ),
            PermissionStateDataSource(applicationContext)
        )
        // The TextStateResolver comes before the MediaStateResolver here, the reverse of the tools
        // loaders.
        val singleCardWithTransitiveImagesStateLoader = SingleCardWithTransitiveImagesStateLoader(
            optIdGenerator,
            ItemContentLoader(fileDownloader),
            bannerMediaResolver,
            bitmapBalloonResolver
        )
        // Same argument layout as the transitive-images loader, with its own content loader built
        // on the shared downloader.
        val singleCardWithMotionImagesStateLoader = SingleCardWithMotionImagesStateLoader(
            optIdGenerator,
            ContentLoader(fileDownloader),
            bannerMediaResolver,
            bitmapBalloonResolver
        )
        val boxedToolsStateLoader = BoxedToolsStateLoader(
            optIdGenerator,
            bitmapBalloonResolver,
            bannerMediaResolver,
            BoxedToolsStateIconItemContentLoader(fileDownloader)
        )
        // The single wide card and pro card loaders put the context first and their content loader
        // last. Only the wide card's content loader also needs the context.
        val singleWideCardStateLoader = SingleWideCardStateLoader(
            applicationContext,
            optIdGenerator,
            bitmapBalloonResolver,
            bannerMediaResolver,
            SingleWideCardContentLoader(applicationContext, fileDownloader)
        )
        val proCardStateLoader = ProCardStateLoader(
            applicationContext,
            optIdGenerator,
            bitmapBalloonResolver,
            bannerMediaResolver,
            ProCardContentLoader(fileDownloader)
        )
        // Twelve loaders are passed by position. The order differs from the order they were built
        // in; for example, boxedToolsStateLoader is third here. Any new widget kind must go into
        // the position its constructor expects.
        val widgetsItemLoader = WidgetsItemLoader(
            carouselStateLoader,
            toolsStateLoader,
            boxedToolsStateLoader,
            titleStateLoader,
            featureStateLoader,
            horizontalStateLoader,
            horizontalSquareStateLoader,
            galleryStateLoader,
            singleCardWithTransitiveImagesStateLoader,
            singleCardWithMotionImagesStateLoader,
            singleWideCardStateLoader,
            proCardStateLoader
        )
        // The floating action loader needs only the TextStateResolver.
        val floatingActionStateLoader = FloatingActionStateLoader(bannerMediaResolver)
        // Returned as Any? to fit the callback signature. The caller receives a new view model
        // whose collaborators are not shared with any other view model.
        return HomePageTemplateFragmentViewModel(
            request,
            templateCreator,
            custom,
            topBarStateLoader,
            widgetsItemLoader,
            floatingActionStateLoader
        )
    }
}
