/*
 * Drives the page's view model from outside the fragment and checks what it emits. The view model
 * is built with HomePageTemplateViewModelInitializer, with the application placed in creation
 * extras. Its widgetItems are collected into a list on an unconfined scope before setup() is
 * called. The test then idles the Robolectric main looper and sleeps in a bounded loop until the
 * awaited list appears. Two tests replace the global RemoteConfig.instance with an object whose
 * fetchString returns an edited copy of the male template, and they restore the old instance in
 * finally. The last two tests draw BeforeAfterImageView into a bitmap and drive
 * FloatingActionScrollListener by hand.
 */
package com.elvalia.homepagetemplatelib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateFragmentViewModel
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateViewModelInitializer
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionScrollListener
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView
import app.transition.TransitionState
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.json.JSONArray
import org.json.JSONObject

/** The view model the fragment builds turns the raw template into the page's widgets, in order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomePageTemplateWidgetsTest {

    @Test
    fun rawTemplateBecomesThePagesWidgets() {
        // The raw id is the male template. The third argument is null here, whereas pageServing
        // passes a name in that slot.
        val request = HomePageTemplateFragmentRequest("REQUEST_KEY_TEMPLATE_FRAGMENT", R.raw.home_page_template_male, null)
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, RuntimeEnvironment.getApplication())
        }
        // invoke returns the general view model type, so the cast is needed to reach widgetItems
        // and setup.
        val viewModel = HomePageTemplateViewModelInitializer(request).invoke(extras) as HomePageTemplateFragmentViewModel
        val lists = mutableListOf<List<Widget>>()
        // Dispatchers.Unconfined runs the collector on the launching thread up to its first
        // suspension. Collection is therefore live before setup() runs, and the first emission
        // cannot be missed.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.widgetItems.collect { lists.add(it) } }
        viewModel.setup()
        // The template is read off the main thread; the loaders' coroutines run on the main looper.
        repeat(500) {
            // The loop runs at most 500 rounds of about 10 ms each. It does not break, but once a
            // list has arrived the remaining rounds do nothing.
            if (lists.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        // Cancelling stops the collector. lists keeps everything gathered so far.
        scope.cancel()

        // The eleven template items become seventeen widgets. A TitleWidget comes before the
        // feature, horizontal, horizontal-square and gallery groups, and the three features share
        // one title.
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
    fun aRowWhoseItemsAreAllPosterLinksLetsThePageContentLoad() {
        // The male template's "Looks" row alone, each of its items a poster link, which the mapper leaves out.
        val template = maleTemplateWithOnly("horizontal_group") { row ->
            val items = row.getJSONArray("items")
            // The edit mutates the group object in place. That same object becomes the template's
            // only group, so the change reaches the returned JSON.
            for (i in 0 until items.length()) items.getJSONObject(i).put("deeplink", DeepLinks.POSTER.uri)
        }
        // RemoteConfig.instance is global, so the previous value is kept to be put back in
        // finally.
        val before = RemoteConfig.instance
        // pageServing swaps RemoteConfig.instance before building the view model.
        val viewModel = pageServing(template)
        val lists = mutableListOf<List<Widget>>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        try {
            // As in the first test, collection starts before setup(), so the first list is
            // recorded.
            scope.launch { viewModel.widgetItems.collect { lists.add(it) } }
            viewModel.setup()
            // First the title and the empty row; once the page's content has loaded, the empty row is left out.
            repeat(500) {
                // Waiting stops once the newest list holds exactly one widget. If that never
                // happens, the final assertion reports the last list.
                if (lists.lastOrNull()?.size != 1) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
        } finally {
            scope.cancel()
            // The global is restored even if the wait or the collector throws.
            RemoteConfig.instance = before
        }
        // lastOrNull gives null when nothing was emitted, and the assertion then fails against the
        // expected list.
        assertEquals(listOf("TitleWidget"), lists.lastOrNull()?.map { it.javaClass.simpleName })
    }

    @Test
    fun aPermissionGrantedWhileTheGalleryLoadsShowsOnceItHasLoaded() {
        // The male template's gallery alone; the storage permission starts out denied.
        val template = maleTemplateWithOnly("gallery_group")
        val before = RemoteConfig.instance
        val viewModel = pageServing(template)
        val lists = mutableListOf<List<Widget>>()
        // The helper reads only the newest list. singleOrNull yields null when that list has no
        // gallery widget or more than one.
        fun galleryState() = lists.lastOrNull()?.filterIsInstance<Widget.GalleryWidget>()?.singleOrNull()?.state
        val scope = CoroutineScope(Dispatchers.Unconfined)
        try {
            scope.launch {
                viewModel.widgetItems.collect {
                    // The grant comes back with the page's first widgets, while the gallery is still loading.
                    if (lists.isEmpty()) {
                        // The call runs inside the collector, before the first list is recorded.
                        // Under Unconfined it happens synchronously during that first emission.
                        viewModel.onWidgetAction(WidgetAction.GalleryAction.GalleryItemAction(StoragePermissionState.FULL_ACCESS, false))
                    }
                    // The list is added after the action, so the first recorded list is the one
                    // that triggered the grant.
                    lists.add(it)
                }
            }
            viewModel.setup()
            repeat(500) {
                // The wait ends as soon as the newest gallery state is Success, whatever its
                // permission.
                if (galleryState() !is GalleryState.Success) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
        } finally {
            scope.cancel()
            RemoteConfig.instance = before
        }
        // The grant sent before loading finished is still present in the loaded state, as GRANTED.
        assertEquals(GalleryPermissionState.GRANTED, (galleryState() as GalleryState.Success).permissionState)
    }

    /**
     * Native graphics mode makes draw() produce real pixels, so the test can read colours back
     * from the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSlideTransitionShowsTheBeforeImageAndTheDividerOfTheStatesWidth() {
        val app = RuntimeEnvironment.getApplication()
        // Each image is a 100×50 bitmap filled with a single colour.
        fun image(color: Int) = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val view = BeforeAfterImageView(app)
        // Red is the before image, blue is the after image, and 10f is the divider width.
        view.setViewState(TransitionState.SlideHalfAndBackWithDivider(image(Color.RED), image(Color.BLUE), 10f))
        // The view gets the same 100×50 bounds as the images and the target bitmap.
        view.layout(0, 0, 100, 50)
        val shown = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shown))
        // Before the slide starts the after image is clipped away and the 10 px divider stands on the left edge.
        assertEquals(Color.WHITE, shown.getPixel(2, 25))
        // At x = 50, halfway across and outside the divider, the red before image shows. The pixel
        // at x = 2 checked above lies inside the 10 px divider.
        assertEquals(Color.RED, shown.getPixel(50, 25))
    }

    @Test
    fun theFloatingActionSlidesOnFromWhereItSnapped() {
        val app = RuntimeEnvironment.getApplication()
        // viewHeight is the value the listener works against, set here to 120.
        val view = FloatingActionView(app).apply { viewHeight = 120 }
        val listener = FloatingActionScrollListener(view)
        val list = RecyclerView(app)
        // 50 px down, then the list stops: nearer shown, the view snaps back fully shown
        listener.onScrolled(list, 0, 50)
        // The idle state is what triggers the snap after the 50 px scroll.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        // the next 10 px slide it 10 px from there
        listener.onScrolled(list, 0, 10)
        // Translation counts from the snapped position, so 0 + 10 = 10. A tolerance of 0f demands
        // that exact value.
        assertEquals(10f, view.currentTranslation, 0f)
    }

    /** The male template with its first group of [type], after [edit], as its only group. */
    private fun maleTemplateWithOnly(type: String, edit: (JSONObject) -> Unit = {}): String {
        val app = RuntimeEnvironment.getApplication()
        // The whole raw resource is read as text and parsed into a mutable JSONObject.
        val json = JSONObject(app.resources.openRawResource(R.raw.home_page_template_male).reader().readText())
        val groups = json.getJSONArray("groups")
        // first throws NoSuchElementException if the template has no group of that type. Only the
        // first matching group is kept.
        val group = (0 until groups.length()).map { groups.getJSONObject(it) }.first { it.getString("type") == type }
        edit(group)
        // The groups array is replaced with a one-element array, and the whole template is
        // serialised back to a string.
        return json.put("groups", JSONArray().put(group)).toString()
    }

    /** The page's view model, with RemoteConfig.instance set to serve [template] as the remote template. */
    private fun pageServing(template: String): HomePageTemplateFragmentViewModel {
        // Only fetchString returns the template, and it does so for any placement id. isReady
        // reports true, and every other member returns an empty or zero value.
        RemoteConfig.instance = object : RemoteConfigManager {
            override fun getSyncStatus() = emptyFlow<SyncStatus>()
            override fun isReady() = true
            override suspend fun fetchString(placementId: String) = template
            override fun getString(key: String) = ""
            override fun getLong() = 0L
            override fun getDouble(key: String) = 0.0
            override fun getObject(classType: Class<*>, jsonKey: String): Any? = null
        }
        // The third argument is a placement name. fetchString above answers with the template
        // whatever name it receives.
        val request = HomePageTemplateFragmentRequest("REQUEST_KEY_TEMPLATE_FRAGMENT", R.raw.home_page_template_male, "hpt_remote_template")
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, RuntimeEnvironment.getApplication())
        }
        // The extras are the same as in the first test: only the application key is set.
        return HomePageTemplateViewModelInitializer(request).invoke(extras) as HomePageTemplateFragmentViewModel
    }
}
