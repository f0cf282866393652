/*
 * Starts MainActivity the way the splash does and checks its home page: the floating action's size
 * and place, a template image fetched from the server into a tools widget, and what each kind of
 * widget and button opens when tapped. all gathers the views of a type from a hierarchy, and
 * itemAt makes a RecyclerView bind and lay out one position without a frame. Setup pauses the
 * choreographer, clears process-wide singletons so this app builds its own, and grants media
 * permissions. Teardown destroys every activity a test started and puts back any remote config a
 * test replaced.
 */
package com.elvalia.homepagetemplatelib

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filebox.FileBoxFolders
import app.recorder.db.RecordRepositoryProvider
import app.sync.SyncController
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import fileboxprovider.FileBoxClientProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.FromStartSupport
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainActivity
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The home page in MainActivity's home, from the program's start: the template's remote images come
 * through the file box from the stand-in server and show in their widgets, and a tap on each widget
 * kind reaches MainActivity.handleDeepLink with its link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomePageFromStartTest : FromStartSupport() {

    /**
     * Every controller a test builds, so stopHome destroys all of them.
     */
    private val started = mutableListOf<ActivityController<*>>()
    /**
     * The real RemoteConfig.instance, saved by a test before it swaps in its own and restored in
     * stopHome.
     */
    private var remoteConfig: RemoteConfigManager? = null

    @Before
    fun freshHome() {
        // Frames come with the looper's clock: the cards' endless before/after animations would otherwise run within one idle.
        ShadowChoreographer.setPaused(true)
        // process-wide holders that an earlier test filled for its own app
        UserSegmentProvider.instance = null
        SurveySelectionDataSource.instance = null
        FileBoxClientProvider.instance = null
        RecordRepositoryProvider.instance = null
        FileBoxFolders.cacheFolder = null
        FileBoxFolders.externalFolder = null
        SyncController.Holder.instance = null
        // Both media read permissions are granted up front, as for a user who allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    @After
    fun stopHome() {
        // Destroys each started activity, newest or oldest alike, so none of them keeps running
        // into the next test.
        started.forEach { it.destroy() }
        remoteConfig?.let { RemoteConfig.instance = it }
    }

    /**
     * The template fragment in the home's templateContainer, or null while none is there or it has
     * another type.
     */
    private fun HomeFragment.page() = childFragmentManager.findFragmentById(R.id.templateContainer) as? HomePageTemplateFragment

    /** MainActivity as SplashAc starts it (the splash adds no extras of its own), shown with its home. */
    private fun startMain(): MainActivity {
        // Builds the activity from an intent without extras and runs it through create, start and
        // resume.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).also { started += it }.setup().get()
        // The wait's result is ignored; if it runs out, callers fail later at page()!!.
        waitFor { (main.shown() as? HomeFragment)?.page()?.view }
        return main
    }

    /**
     * Depth-first, each view before its children: a FrameLayout holding a TextView and a
     * LinearLayout with an ImageView gives FrameLayout, TextView, LinearLayout, ImageView for
     * View.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all(type) } } ?: emptyList())

    /** The item at position, bound and laid out. */
    private fun RecyclerView.itemAt(position: Int): View {
        scrollToPosition(position)
        // Scrolling only asks for layout; measuring at the current size and laying out at once
        // binds the holder right away.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        // !! throws when the position is still not bound.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun homeShowsItsTopBarAndWidgetsAndAFloatingActionOfItsOwnSizeAtTheBottomEnd() {
        val main = startMain()
        val page = (main.shown() as HomeFragment).page()!!.requireView()
        // Waits until the action is shown with a height, since layout can come after the page's
        // view exists.
        val floatingAction = waitFor { page.findViewById<View>(R.id.floatingAction).takeIf { it.isShown && it.height > 0 } }!!
        val topBar = page.findViewById<View>(R.id.topBar)
        // Under a fifth of the page's height, e.g. under 400 px on a 2000 px page.
        assertTrue("${floatingAction.height} px of ${page.height}", floatingAction.height < page.height / 5)
        // Its right and bottom edges must equal the page's width and height, putting it in the
        // bottom-end corner.
        assertEquals(page.width to page.height, floatingAction.right to floatingAction.bottom)
        assertTrue(topBar.isShown && page.findViewById<View>(R.id.widgets).isShown && floatingAction.top > topBar.bottom)
    }

    @Test
    fun templateImagesAreDownloadedFromTheServerAndShown() {
        val main = startMain()
        // The file box's first sync has to be over before it downloads (it drops files no record holds).
        waitFor { SyncController.Holder.instance?.isSynced()?.takeIf { it } }
        // Server address from the app.server property, or the local default; the query asks for a
        // 37x23 image of one colour, which the checks below expect.
        val image = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/') + "/files/hpt/tool.png?w=37&h=23&color=3366cc"
        // The raw template with its tool-icon reference replaced by the server image's address.
        val template = app.resources.openRawResource(R.raw.home_page_template_male).reader().readText()
            .replace("res://hpt_template_tool_icon", image)
        // The template comes under a remote-config key, as the request's remoteKey asks for.
        val real = RemoteConfig.instance!!.also { remoteConfig = it }
        // Delegates everything to the real manager; only the key hpt_remote_template answers with
        // the edited template.
        RemoteConfig.instance = object : RemoteConfigManager by real {
            override suspend fun fetchString(placementId: String) =
                if (placementId == "hpt_remote_template") template else real.fetchString(placementId)
        }
        val home = main.shown() as HomeFragment
        // commitNow swaps in a fresh template fragment whose request names the remote key, so it
        // loads the edited template.
        home.childFragmentManager.beginTransaction().replace(
            R.id.templateContainer,
            HomePageTemplateFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_HPT_FRAGMENT_REQUEST",
                        HomePageTemplateFragmentRequest("REQUEST_KEY_TEMPLATE_FRAGMENT", R.raw.home_page_template_male, "hpt_remote_template")
                    )
                }
            }
        ).commitNow()

        // Waits until the first tools icon shows a bitmap 37 px wide, the size the address asked
        // for.
        val bitmap = waitFor {
            val icon = home.page()!!.requireView().all(ToolsWidgetIconView::class.java).first().binding.rightImage
            (icon.drawable as? BitmapDrawable)?.bitmap?.takeIf { it.width == 37 }
        }!!
        assertEquals(23, bitmap.height)
        // The middle pixel (18, 11) of the 37x23 image must be the requested colour, fully opaque.
        assertEquals(0xff3366cc.toInt(), bitmap.getPixel(18, 11))
    }

    @Test
    fun aTapOnEachWidgetKindReachesMainActivityWithItsLink() {
        val main = startMain()
        val page = (main.shown() as HomeFragment).page()!!.requireView()
        val widgets = page.findViewById<View>(R.id.widgets).all(RecyclerView::class.java).first()
        // Waits for at least 17 items; the result is ignored.
        waitFor { widgets.adapter?.itemCount?.takeIf { it >= 17 } }

        /** Taps the view and names what MainActivity opened for the link it got, then goes back home. */
        fun tap(view: View): String {
            view.performClick()
            // waitFor(1) gives 50 rounds. It takes the simple name of an activity the tap started,
            // otherwise the non-home fragment shown, with its KEY_REQUEST_KEY argument if it has
            // one; "nothing" when neither appears.
            val opened = waitFor(1) {
                shadowOf(main).nextStartedActivity?.component?.className?.substringAfterLast('.')
                    ?: main.shown()?.takeIf { it !is HomeFragment }?.let { fragment ->
                        fragment.javaClass.simpleName + (fragment.arguments?.getString("KEY_REQUEST_KEY")?.let { " $it" } ?: "")
                    }
            } ?: "nothing"
            // Pops until home shows again or the back stack is empty, so the next tap starts from
            // home.
            while (main.shown() !is HomeFragment && main.supportFragmentManager.popBackStackImmediate()) Unit
            return opened
        }

        // One tap on each kind of item the page shows (a kind: the shown views of the library that make it up).
        val opened = mutableListOf<String>()
        val kinds = mutableSetOf<String>()
        fun tapOnce(view: View) {
            val shown = view.all(View::class.java).filter { it.isShown }
            // A kind is the comma-joined class names of its shown com.elvalia views; add gives
            // false for a kind seen before, so only the first item of each kind is tapped.
            if (!kinds.add(shown.map { it.javaClass.name }.filter { it.startsWith("com.elvalia") }.joinToString())) return
            // The tapped view is the first shown view with a click listener, the item itself
            // first; with none, the line reads "no tap".
            val target = shown.firstOrNull { it.hasOnClickListeners() }
            opened += view.javaClass.simpleName + ": " + (target?.let { tap(it) } ?: "no tap")
        }
        for (position in 0 until widgets.adapter!!.itemCount) {
            val item = widgets.itemAt(position)
            val inner = item.all(RecyclerView::class.java).firstOrNull()
            // Items that hold their own RecyclerView are walked one inner item at a time; the
            // others are tapped as a whole.
            if (inner == null) tapOnce(item) else for (k in 0 until inner.adapter!!.itemCount) tapOnce(inner.itemAt(k))
        }
        // The page's fixed buttons outside the widget list, each tapped on its first view with a
        // click listener; first throws when none has one.
        for (id in listOf(R.id.buttonIcon, R.id.buttonSecondaryIcon, R.id.layoutButtonBadge, R.id.floatingAction)) {
            val view = page.findViewById<View>(id)
            opened += view.resources.getResourceEntryName(id) + ": " + tap(view.all(View::class.java).first { it.hasOnClickListeners() })
        }

        // Lines follow the widget list's order, one per kind, then the four buttons.
        assertEquals(
            listOf(
                "CarouselWidgetStaticImageView: GalleryFragment REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY",
                "CarouselWidgetAnimatedImageView: GalleryFragment REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY",
                "CarouselWidgetBeforeAfterImageView: AiAvatarActivity",
                "FrameLayout: no tap", // the native-ad card: the ads stand-in has no fill
                "CarouselWidgetLanviTecView: nothing", // cross-promo
                "ToolsWidgetIconView: GalleryFragment REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY",
                "BoxedToolsWidgetIconView: GalleryFragment REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY",
                "TitleWidgetView: GalleryFragment REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY",
                "FeatureWidgetView: GalleryFragment REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY",
                "FeatureWidgetView: GalleryFragment REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY",
                "FeatureWidgetView: AiAvatarActivity",
                "HorizontalWidgetStaticImageView: GalleryFragment REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY",
                "HorizontalWidgetAnimatedImageView: GalleryFragment REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY",
                "HorizontalWidgetBeforeAfterImageView: AiAvatarActivity",
                "HorizontalSquareWidgetStaticImageView: GalleryFragment REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY",
                "HorizontalSquareWidgetAnimatedImageView: GalleryFragment REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY",
                "HorizontalSquareWidgetBeforeAfterImageView: AiAvatarActivity",
                "WidthBasedSquareLayout: nothing", // the gallery's first tile
                "SingleCardWithTransitiveImagesWidgetView: AiAvatarActivity",
                "SingleCardWithMotionImagesWidgetView: GalleryFragment analysis_plus_flow_media_selection",
                "SingleWideCardWidgetView: GalleryFragment REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY",
                "ProCardWidgetView: TrickyPaywallFragment",
                "buttonIcon: SettingsFragment",
                "buttonSecondaryIcon: HistoryActivity",
                "layoutButtonBadge: TrickyPaywallFragment",
                "floatingAction: GalleryFragment REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY"
            ),
            opened
        )
    }
}
