package com.elvalia.homepagetemplatelib

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateFragmentViewModel
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateViewModelInitializer
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionScrollListener
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The view model the fragment builds turns the raw template into the page's widgets, in order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomePageTemplateWidgetsTest {

    @Test
    fun rawTemplateBecomesThePagesWidgets() {
        val request = HomePageTemplateFragmentRequest("REQUEST_KEY_TEMPLATE_FRAGMENT", R.raw.home_page_template_male, null)
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, RuntimeEnvironment.getApplication())
        }
        val viewModel = HomePageTemplateViewModelInitializer(request).invoke(extras) as HomePageTemplateFragmentViewModel
        val lists = mutableListOf<List<Widget>>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.widgetItems.collect { lists.add(it) } }
        viewModel.setup()
        // The template is read off the main thread; the loaders' coroutines run on the main looper.
        repeat(500) {
            if (lists.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        scope.cancel()

        assertEquals(
            listOf(
                "CarouselWidget", "ToolsWidget", "BoxedToolsWidget", "TitleWidget", "FeatureWidget", "FeatureWidget",
                "FeatureWidget", "TitleWidget", "HorizontalWidget", "TitleWidget", "HorizontalSquareWidget",
                "TitleWidget", "GalleryWidget", "SingleCardWithTransitiveImagesWidget",
                "SingleCardWithMotionImagesWidget", "SingleWideCardWidget", "ProCardWidget"
            ),
            lists.first().map { it.javaClass.simpleName }
        )
    }

    @Test
    fun theFloatingActionSlidesOnFromWhereItSnapped() {
        val app = RuntimeEnvironment.getApplication()
        val view = FloatingActionView(app).apply { viewHeight = 120 }
        val listener = FloatingActionScrollListener(view)
        val list = RecyclerView(app)
        // 50 px down, then the list stops: nearer shown, the view snaps back fully shown
        listener.onScrolled(list, 0, 50)
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        // the next 10 px slide it 10 px from there
        listener.onScrolled(list, 0, 10)
        assertEquals(10f, view.currentTranslation, 0f)
    }
}
