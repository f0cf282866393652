/*
 * Hosts a WebViewFragment in a bare FragmentActivity, with the terms-of-use link and a title as
 * its arguments, and checks the toolbar title and the URL its WebView was asked to load.
 */
package com.elvalia.cosplaylib.core.webview

import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.elvalia.cosplaylib.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The terms page the paywalls open: the link given as WEB_VIEW_URL loads under the given title. */
@RunWith(RobolectricTestRunner::class)
class WebViewPageTest {

    @Test
    fun theTermsPageLoadsItsLinkUnderItsTitle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val terms = activity.getString(R.string.commonlib_terms_of_use_link)
        val fragment = WebViewFragment().apply { arguments = bundleOf("WEB_VIEW_URL" to terms, "TITLE" to "Terms of use") }
        // commitNow runs the transaction synchronously, so the fragment's view already exists when
        // requireView is called below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val page = fragment.requireView()
        assertEquals("Terms of use", page.findViewById<TextView>(R.id.toolbarTitleTV).text)
        // The shadow's lastLoadedUrl records the most recent URL handed to the WebView.
        assertEquals(terms, shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
