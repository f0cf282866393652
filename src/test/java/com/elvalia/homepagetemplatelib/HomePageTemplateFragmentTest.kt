package com.elvalia.homepagetemplatelib

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The fragment shows the page of the raw template, and a tap on a tool sends its deep link back as the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomePageTemplateFragmentTest {

    private fun <T : View> ViewGroup.findAll(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        (if (type.isInstance(child)) listOf(type.cast(child)!!) else emptyList()) +
            ((child as? ViewGroup)?.findAll(type) ?: emptyList())
    }

    @Test
    fun aToolTapSendsItsDeepLinkAsTheFragmentResult() {
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val results = mutableListOf<Bundle>()
        activity.supportFragmentManager.setFragmentResultListener("REQUEST_KEY_TEMPLATE_FRAGMENT", activity) { _, bundle ->
            results.add(bundle)
        }
        val fragment = HomePageTemplateFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "KEY_HPT_FRAGMENT_REQUEST",
                    HomePageTemplateFragmentRequest("REQUEST_KEY_TEMPLATE_FRAGMENT", R.raw.home_page_template_male, null)
                )
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The template is read off the main thread; the widgets are set on the main looper.
        var tools = emptyList<ToolsWidgetIconView>()
        repeat(500) {
            if (tools.size < 3) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                tools = (fragment.requireView() as ViewGroup).findAll(ToolsWidgetIconView::class.java)
            }
        }
        // The tools row of the template: hair colour, face editor, AI avatar.
        tools[1].binding.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val result = results.single().getParcelable<HomePageTemplateFragmentResult>("HPT_FRAGMENT_RESULT_BUNDLE_KEY")
        assertEquals(HomePageTemplateFragmentResult.DeepLink("https://deeplink.example/face_editor", false), result)
    }
}
