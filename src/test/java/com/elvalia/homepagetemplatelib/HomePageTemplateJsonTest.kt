/*
 * Builds a template creator by hand and checks the page it decodes from a raw resource. The
 * creator is made from a repository with a remote JSON source and an asset JSON source, plus one
 * mapper that combines a sub-mapper for each widget and theme part. Each test builds a fresh
 * creator, calls createTemplate with null as its first argument and a raw resource id, and checks
 * only the first template the returned flow emits. The first test checks item kinds, order and a
 * few fields of the male template. The second checks that the default template resolves its
 * colours to the light resource ids.
 */
package com.elvalia.homepagetemplatelib

import app.home.items.DeeplinkChecker
import app.home.items.HorizontalSquareMapper
import app.hometemplate.SingleCardTemplateFactory
import app.storage.serialization.SerializersModuleHolder
import app.template.TemplateThemeSwitchMaps
import app.theme.ThemeMappings
import boxedtools.BoxedToolsMapper
import carousel.CarouselMapper
import com.elvalia.homepagetemplatelib.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagetemplatelib.internal.json.datasource.remote.JsonRemoteDataSource
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagetemplatelib.internal.mapper.JsonDataToTemplateDataMapper
import com.elvalia.homepagetemplatelib.internal.template.TemplateCreator
import container.ContainerMapper
import features.FeaturesMapper
import gallery.GalleryMapper
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import homepage.FloatingActionDefaults
import homepage.FloatingActionMapper
import horizontals.HorizontalsMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import procard.ProCardMapper
import theme.ThemeMapper
import topbar.TopBarMapper
import widecard.SingleWideCardMapper

/** The raw template the app hands the library is read, decoded and mapped into a page of every widget kind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomePageTemplateJsonTest {

    // Built as HomePageTemplateViewModelInitializer builds it.
    private fun templateCreator(): TemplateCreator {
        // The Robolectric application is the context for the asset source and for the two mappers
        // that take one.
        val context = RuntimeEnvironment.getApplication()
        // A single SerializersModuleHolder is passed to both data sources, so both decode with the
        // same setup.
        val json = SerializersModuleHolder()
        // The repository takes the remote source first and the asset source second.
        val repository = TemplateJsonRepository(JsonRemoteDataSource(json), JsonAssetDataSource(context, json))
        // The constructor arguments are positional, so each sub-mapper has to stay in the slot the
        // mapper's constructor declares for it.
        val mapper = JsonDataToTemplateDataMapper(
            ThemeMapper(), ContainerMapper(), TopBarMapper(context), CarouselMapper(), GalleryMapper(),
            TemplateThemeSwitchMaps(), BoxedToolsMapper(), FeaturesMapper(), HorizontalsMapper(),
            HorizontalSquareMapper(context, DeeplinkChecker()), FloatingActionMapper(FloatingActionDefaults()),
            ThemeMappings(), SingleCardTemplateFactory(), SingleWideCardMapper(), ProCardMapper()
        )
        // The creator reads data through the repository and turns it into the page model through
        // the mapper.
        return TemplateCreator(repository, mapper)
    }

    @Test
    fun rawTemplateBecomesEveryWidgetKindInOrder() = runBlocking {
        // first() stops collecting after one emission, so the test ends even if the flow would
        // emit again.
        val template = templateCreator().createTemplate(null, R.raw.home_page_template_male).first()

        // Comparing simple class names checks the kind, count and order of items: eleven kinds,
        // each appearing exactly once.
        assertEquals(
            listOf(
                "HomePageTemplateCarousel", "HomePageTemplateTool", "HomePageTemplateBoxedTool",
                "HomePageTemplateFeature", "HomePageTemplateHorizontal", "HomePageTemplateHorizontalSquare",
                "HomePageTemplateGallery", "HomePageTemplateSingleCardWithTransitiveImages",
                "HomePageTemplateSingleCardWithMotionImages", "HomePageTemplateSingleWideCard",
                "HomePageTemplateProCard"
            ),
            template.templateItems.map { it.javaClass.simpleName }
        )
        // The assertion above already proved that index 0 is the carousel, so this cast cannot
        // throw at this point.
        val carousel = template.templateItems[0] as HomePageTemplate.HomePageTemplateCarousel
        // The male template's carousel yields five items.
        assertEquals(5, carousel.items.size)
        // The !! makes a missing badge fail the test with a NullPointerException rather than a
        // mismatch.
        assertEquals("https://deeplink.example/subscription", template.topBar.badge!!.deeplink)
        assertEquals("https://deeplink.example/hair_color", template.floatingAction!!.deeplink)
        // The male template resolves to the plain container colour id. The test below expects the
        // _light variant instead.
        assertEquals(ColorIds.hpt_container_color, template.container.backgroundColor)
    }

    @Test
    fun lightTemplatePicksTheLightColours() = runBlocking {
        // The only difference from the first test is the raw resource, here the default template.
        val template = templateCreator().createTemplate(null, R.raw.home_page_template_default).first()

        // Both the container and the top bar resolve to their light colour ids, so the theme
        // choice reaches more than one part of the page.
        assertEquals(ColorIds.hpt_container_color_light, template.container.backgroundColor)
        assertEquals(ColorIds.hpt_top_bar_background_light, template.topBar.backgroundColor)
    }
}
