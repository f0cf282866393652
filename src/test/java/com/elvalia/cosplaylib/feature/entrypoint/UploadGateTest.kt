package com.elvalia.cosplaylib.feature.entrypoint

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.widget.TextView
import app.ui.CustomAlertDialog
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.paidUserSelfies
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadFragment
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadProcess
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.onStore
import com.elvalia.surveynewlib.LibrarySetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import resources.R

/**
 * What the upload screen does before and around a job: it holds the job back while the device is
 * offline or on a VPN, each with its dialog whose button checks again, and a job that the store
 * can't pay for ends in the upload-failed dialog, whose try again submits it once more.
 */
@RunWith(RobolectricTestRunner::class)
class UploadGateTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun setUp() = resetAvatarStores()

    /** A face-swap job handed to the upload screen as AiAvatarActivity.onResult does, of a paid user unless [paid] is false. */
    private fun openUploadScreen(paid: Boolean = true): UploadFragment {
        val job = UploadBaseArg(path = "galbeRioRoop", collectionId = "office", genderType = "female", skinType = "white skin",
            imageList = ArrayList(paidUserSelfies(app, 2, "gate").mapIndexed { i, file -> SelectedPicture(Uri.fromFile(file), i, true) }))
        if (!paid) onStore {
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore.updateData { SubscriptionData.notVerified() }
        }
        val intent = Intent(app, UploadActivity::class.java).putExtra("UploadActivityUploadBaseArg", job)
        val activity = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<UploadFragment>().single()
    }

    private fun title(dialog: CustomAlertDialog) = dialog.dialog.findViewById<TextView>(res.Id.headerWE).text.toString()

    @Test
    fun offlineOrOnAVpnTheJobWaitsBehindADialogWhoseButtonChecksAgain() {
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        val screen = openUploadScreen()
        val offline = screen.offlineDialog!!
        assertTrue(offline.dialog.isShowing)
        assertEquals(app.getString(R.string.cosplaylib_you_are_offline), title(offline))
        assertFalse(screen.viewModel.submittingFlow.value)

        // back online, but through a VPN: try again shows the VPN dialog instead
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        offline.dialog.findViewById<TextView>(res.Id.positiveBt).performClick()
        assertTrue(screen.vpnDialog!!.dialog.isShowing)
        assertFalse(screen.viewModel.submittingFlow.value)

        // the VPN is off: its button submits the job
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        screen.vpnDialog!!.dialog.findViewById<TextView>(res.Id.positiveBt).performClick()
        awaitUntil { screen.viewModel.submittingFlow.value }
        assertTrue(screen.viewModel.submittingFlow.value)
    }

    @Test
    fun aJobTheStoreCannotPayForEndsInTheUploadFailedDialogWhoseTryAgainSubmitsAgain() {
        // unpaid: no verified subscription, and with no Play Store its sync fails
        val screen = openUploadScreen(paid = false)
        val failed = { ShadowDialog.getLatestDialog() }
        // the error comes 500 ms after the failed sync, so the clock moves on while other threads work
        LibrarySetup.idleUntil(60) { failed()?.isShowing == true }
        val first = failed()!!
        assertEquals(UploadProcess.ProcessConfError, screen.viewModel.processFlow.value)
        assertEquals(app.getString(R.string.cosplaylib_upload_failed), first.findViewById<TextView>(res.Id.headerWE).text.toString())

        first.findViewById<TextView>(res.Id.positiveBt).performClick()
        assertFalse(first.isShowing)
        LibrarySetup.idleUntil(60) { failed() !== first && failed()?.isShowing == true }
        assertTrue("a second upload-failed dialog", failed() !== first && failed()!!.isShowing)
    }
}
