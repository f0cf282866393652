/*
 * Drives the rate dialog the way the share screen does. With the preferences cleared and a remote
 * config that answers getObject with null, the check reports the dialog as due. show then adds
 * exactly one RateDialogFragment, and after that shouldShowRateDialog is false. Clicking
 * menuButton sets the rating index to 4, which is five stars counted from zero. The next click on
 * firstStarContainer starts the store listing and removes the dialog.
 */
package app.events

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.rating.StoreLauncher
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import java.lang.reflect.Proxy
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RateDialogTest {

    /**
     * Holds the global RemoteConfig.instance so restore can put it back. If the test fails before
     * that assignment, the value is still null and restore sets the instance to null.
     */
    private var previousConfig: RemoteConfigManager? = null

    @After
    fun restore() {
        RemoteConfig.instance = previousConfig
    }

    @Test
    fun theShareScreensCheckShowsTheDialogOnceAndFiveStarsOpenTheStore() {
        val context = RuntimeEnvironment.getApplication()
        // Clears the rateDialogHelper2 preferences so state left by an earlier run cannot change
        // the check below.
        context.getSharedPreferences("rateDialogHelper2", Context.MODE_PRIVATE).edit().clear().commit()
        previousConfig = RemoteConfig.instance
        // A remote config without rate_dialog_config (the dialog is always due), and EventBox.
        RemoteConfig.instance = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfigManager::class.java)) { _, method, _ ->
            if (method.name == "getObject") null else throw UnsupportedOperationException(method.name)
        } as RemoteConfigManager
        // EventBox is given a sender built on the test application before any dialog code runs.
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())

        // The share screen's check, then its call with its store-opening callback.
        assertTrue(RateDialogHelper.isRateDialogBeModeCrossActionShown(context))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RateDialogHelper.show(context, activity.supportFragmentManager) {
            StoreLauncher.openStoreListing(activity, null)
        }
        // Idling the main looper runs the pending fragment transaction, so the dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if show added no dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RateDialogFragment>().single()
        assertNotNull(dialog.dialog)
        // Shown once: the next visit does not ask again.
        assertFalse(RateDialogHelper.shouldShowRateDialog(context))

        dialog.binding.menuButton.performClick()
        assertEquals(4, dialog.binding.ratingViewState!!.clickIndex)
        dialog.binding.firstStarContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val store = shadowOf(activity).nextStartedActivity
        // The started intent's data is the market URI built from the lowercased package name.
        assertEquals("market://details?id=${context.packageName.lowercase()}", store.dataString)
        // By the time the store was opened, the dialog had removed itself from the fragment
        // manager.
        assertTrue(activity.supportFragmentManager.fragments.none { it is RateDialogFragment })
    }
}
