package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import app.callbacks.CallbackWrapper
import app.logging.CrashlyticsErrorReporter
import app.logging.ErrorReporter
import app.paywall2.PaywallGlobals
import com.elvalia.acquisitionlib.AcquisitionApi
import com.elvalia.adlib.AdControllerImpl
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.web2applib.Web2App
import io.reactivex.plugins.RxJavaPlugins
import net.elvalia.analyticslib.eventbox.EventBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: the application from the manifest injects itself and sets up its libraries. */
@RunWith(RobolectricTestRunner::class)
class HairAppTest {

    @Test
    fun applicationInjectsItselfAndStartsItsLibraries() {
        val app = RuntimeEnvironment.getApplication() as HairApp
        assertSame(app, app.notificationChannelCreator.appContext)
        assertTrue(ErrorReporter.listener is CrashlyticsErrorReporter)
        assertTrue(EventBox.readyFlow.value)
        // The app's remote config defaults (XML and the ltv extra) reach the readers offline.
        assertEquals(0.0, RemoteConfig.instance!!.getDouble("onboardingTypeAndroid"), 0.0)
        assertEquals(6.81, RemoteConfig.instance!!.getDouble("ltv_in_usd"), 0.0)
        assertTrue(AcquisitionApi.Instance.initialized.value)
        assertTrue(AppCheck.initialized.value)
        // The app's ad configurator switched banners off.
        assertEquals(AdBannerMode.OFF, (AdManager.controller as AdControllerImpl).getBannerMode())
        assertNotNull(Web2App.instance)
        // PayBox is built (its state flow throws while it is not).
        assertNotNull(PayBoxInstance.billingState)
        assertNotNull(PaywallGlobals.config)
        // RxJava errors that no subscriber takes go to the app's handler instead of ending the app.
        assertTrue(RxJavaPlugins.getErrorHandler() is CallbackWrapper)
    }
}
