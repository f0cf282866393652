/*
 * Runs the app from its home screen through FromStartSupport (startHome, waitFor, shown,
 * closePaywallBackTo). It opens the settings fragment with a request key in its arguments and a
 * fragment result listener registered under that same key. Each result is cast to
 * SettingsFragmentResult.Deeplink carrying a subscription link. The link's source is recorded in
 * links, and the link is passed to paywallFlowStartCoroutine. Row taps are checked through the
 * intents Robolectric records as started.
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.onStore
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.FromStartSupport
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainActivity
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywallFlowStartCoroutine
import kotlinx.coroutines.launch
import navigation.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewbinding.SettingsBinding

/**
 * The home page library's settings screen, which nothing in the app opens: opened over home as a caller opens it,
 * with its request key, and that caller opening the subscription link it hands back.
 */
@RunWith(RobolectricTestRunner::class)
class LibrarySettingsTest : FromStartSupport() {

    /**
     * Holds the sources of the subscription links received, in arrival order. JUnit builds a new
     * test instance for each test, so the list starts empty every time.
     */
    private val links = mutableListOf<String>()

    private fun MainActivity.openLibrarySettings(): SettingsBinding {
        // The listener is registered before the fragment is shown, so no result can arrive
        // unheard. Both casts throw if the result is of another kind.
        supportFragmentManager.setFragmentResultListener("REQUEST_KEY_LIBRARY_SETTINGS", this) { _, result ->
            val link = (result.getParcelable<SettingsFragmentResult>("SETTINGS_FRAGMENT_RESULT_BUNDLE_KEY") as SettingsFragmentResult.Deeplink)
                .deepLinkResult as DeepLinkResult.SubscriptionDeepLinkData
            links += link.source
            // The paywall flow runs in the activity's lifecycleScope, so it is tied to the
            // activity's lifecycle.
            lifecycleScope.launch { paywallFlowStartCoroutine(link, this@openLibrarySettings) }
        }
        FragmentNavigator.showFragment(
            supportFragmentManager,
            SettingsFragment().apply { arguments = bundleOf("SETTINGS_FRAGMENT_BUNDLE_REQUEST_KEY" to "REQUEST_KEY_LIBRARY_SETTINGS") }
        )
        // The !! turns a null from waitFor into a test failure. The binding wraps the fragment's
        // own view.
        return SettingsBinding.bind(waitFor { (shown() as? SettingsFragment)?.view }!!)
    }

    /**
     * Returns the next intent Robolectric recorded as started after the click.
     */
    private fun MainActivity.tapped(row: View): Intent {
        row.performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun itShowsItsRowsAndTheVersionItsProCardAndTryNowOpenThePaywallAndCloseReturnsHome() {
        val main = startHome()
        val settings = main.openLibrarySettings()
        val rows = listOf(settings.shareButton, settings.rateButton, settings.helpCenterButton, settings.adviceButton, settings.termsButton, settings.privacyButton)
        assertEquals(listOf("Share app", "Rate us", "Help center", "Send us your advice", "Terms of use", "Privacy policy"), rows.map { it.text.toString() })
        // isShown together with a positive height means each row is both visible and laid out.
        assertTrue(rows.all { it.isShown && it.height > 0 })
        // The version text is filled in after the screen appears, so the test waits for it to
        // become non-empty.
        assertEquals("Version 103000", waitFor { settings.viewBindingTextVersion.text.toString().takeIf { it.isNotEmpty() } })
        // nobody is pro here: the pro card and try-now show, the pro label does not
        assertTrue(settings.proCard.isShown && settings.tryNowButton.isShown && !settings.viewBindingImageProLabelHeader.isShown)

        // The current screen is captured so closePaywallBackTo can return to it after each
        // paywall.
        val screen = main.shown()!!
        settings.proCard.performClick()
        // This request key is passed for the paywall that the pro card opens. The try-now tap
        // below uses the same key.
        main.closePaywallBackTo(screen, "REQUEST_KEY_SETTINGS_FLOW_HIDDEN_PAYWALL")
        settings.tryNowButton.performClick()
        main.closePaywallBackTo(screen, "REQUEST_KEY_SETTINGS_FLOW_HIDDEN_PAYWALL")
        // Each tap produced exactly one link, in tap order, carrying its button's source.
        assertEquals(listOf("settingsProCard", "settingsTryNow"), links)

        settings.closeButton.performClick()
        // Close pops the settings screen and leaves HomeFragment shown.
        assertNotNull(waitFor { main.shown() as? HomeFragment })
    }

    @Test
    fun aPaidUserSeesTheProLabelInsteadOfTheProCard() {
        val main = startHome()
        val settings = main.openLibrarySettings()
        try {
            // paid, in test code only: PayBox's store holds a verified subscription
            onStore {
                // The Verified record is written straight into the subscription store. The screen
                // then switches to its paid layout without any action from the test.
                PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore.updateData {
                    SubscriptionData.Verified(invoiceToken = "paid-invoice", productId = "yearly", mainStatusCode = 1f)
                }
            }
            // The test waits because the label appears only once the store change reaches the
            // screen.
            assertNotNull(waitFor { settings.viewBindingImageProLabelHeader.takeIf { it.isShown } })
            assertTrue(settings.viewBindingImageDecelerator.isShown && !settings.proCard.isShown && !settings.tryNowButton.isShown)
        } finally {
            // The unpaid record is put back whether or not the assertions passed.
            onStore { PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore.updateData { SubscriptionData.notVerified() } }
        }
    }

    @Test
    fun itsRowsDoWhatTheirListenersSayAndBackReturnsHome() {
        val main = startHome()
        val settings = main.openLibrarySettings()

        // rate: the rate dialog, whose five stars open the store listing
        settings.rateButton.performClick()
        // The dialog is looked up by its tag, "rateUsDialog", once it is attached.
        val rate = waitFor { main.supportFragmentManager.findFragmentByTag("rateUsDialog") as? RateDialogFragment }!!
        rate.binding.menuButton.performClick()
        rate.binding.firstStarContainer.performClick()
        // The store intent is started after the click chain, so the test waits for it.
        assertEquals("market://details?id=${main.packageName}", waitFor { shadowOf(main).nextStartedActivity }!!.dataString)

        // The share row starts a chooser. The actual share intent travels inside it as
        // EXTRA_INTENT.
        val share = main.tapped(settings.shareButton).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the store link, with a URL-encoded referrer naming this screen.
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}&referrer=utm_source%3Dnew_settings", share.getStringExtra(Intent.EXTRA_TEXT))
        // Both mail rows must produce a SENDTO intent with one address and a subject that contains
        // the version in parentheses.
        for (mail in listOf(settings.helpCenterButton, settings.adviceButton)) {
            val intent = main.tapped(mail)
            assertEquals(Intent.ACTION_SENDTO, intent.action)
            assertEquals("support@company.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
            assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("(1.3.0)"))
        }
        assertEquals("https://hairapp.example/terms", main.tapped(settings.termsButton).dataString)
        assertEquals("https://hairapp.example/privacy", main.tapped(settings.privacyButton).dataString)

        // A back key press dispatched to the root view closes settings, just as the close button
        // does.
        settings.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertNotNull(waitFor { main.shown() as? HomeFragment })
    }
}
