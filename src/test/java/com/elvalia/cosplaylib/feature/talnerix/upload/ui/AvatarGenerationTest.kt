/*
 * Runs a paid user's avatar job through UploadViewModel alone, with no screen and under a plain
 * Application, and separately checks the bitmap saver that the upload builds. In the first test
 * the job is set on uploadArgFlow before postGalbeRioConf starts the upload. The test then waits
 * for processFlow to finish, reads the job id back, and asks checkResults for the outcome, which
 * arrives on resultFlow. The stored record in sharedPrefs and the generation held by the cosplay
 * controller are both looked up by that job id.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.feature.talnerix.paidUserSelfies
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.controllers.AiFilterControllerProvider
import app.controllers.CosplayResultsDatabaseHolder
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.share.Status
import com.elvalia.cosplaylib.share.saver.BitmapSaveRequest
import com.elvalia.cosplaylib.share.saver.BitmapSaverFlow
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.idleUntil
import com.elvalia.payboxlib.onStore
import com.elvalia.payboxlib.startPayBox
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A paid user's avatar job: downsized copies of the ten selfies go up to the stand-in, the job is
 * stored, and once the server has made the styled copies the stored job is marked successful.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvatarGenerationTest {

    @Test
    fun selfiesGoUpAndTheStoredJobGetsItsStyledCopies() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Ten selfie files of 800 by 600, larger on both sides than the 500 pixel limit checked at
        // the end.
        val selfies = paidUserSelfies(app, 10, width = 800, height = 600)
        val viewModel = UploadViewModel(app)
        viewModel.uploadArgFlow.value = UploadBaseArg(
            path = "aiAvatar", genderType = "female", skinType = "white skin",
            imageList = selfies.mapIndexed { i, file -> SelectedPicture(Uri.fromFile(file), i, true) }
        )
        // One prompt asking for 2 images; the same 2 is checked below as the size of its
        // imageUrls.
        val prompts = listOf(GalbeRioSelectionLocal("knight", "Knight", "female", 2, null))

        viewModel.postGalbeRioConf(app, "", 10, prompts)
        idleUntil { viewModel.processFlow.value == UploadProcess.ProcessUploadFinish }
        assertEquals(UploadProcess.ProcessUploadFinish, viewModel.processFlow.value)

        // The job's id is taken from the mediaCorrelationId that lastErrorFlow holds after the
        // finished upload.
        val job = viewModel.lastErrorFlow.value!!.mediaCorrelationId!!
        assertTrue(viewModel.sharedPrefs.getResult(job)!!.isUploaded)
        viewModel.checkResults(job)
        idleUntil { viewModel.resultFlow.value != null }
        // Success carries the same job id that was asked about.
        assertEquals(NetworkResponse.Success(job), viewModel.resultFlow.value)
        assertTrue(viewModel.sharedPrefs.getResult(job)!!.isSuccessful)

        // getGeneration suspends, so runBlocking waits for it on the test thread.
        val generation = runBlocking {
            AiFilterControllerProvider.Companion.Factory.getInstance(app).getCosplayController().getGeneration(job).generation
        }
        val knight = generation.cosplayGenerationContext!!.resultList!!.single()!!
        assertEquals("knight", knight.promptId)
        assertEquals(2, knight.imageUrls!!.size)
        val styled = URL(knight.imageUrls!![0]).openStream().use { BitmapFactory.decodeStream(it) }
        // a styled copy of a downsized selfie: at most 500 pixels a side, and not the selfie's colour
        assertTrue(styled.width <= 500 && styled.height <= 500)
        assertNotEquals(Color.rgb(200, 120, 90), styled.getPixel(10, 10))
        // The database holder is closed and cleared so that no later use in this process reaches
        // the closed instance.
        CosplayResultsDatabaseHolder.database?.close()
        CosplayResultsDatabaseHolder.database = null
    }

    @Test
    fun aSelfieSaveThatFailsEndsItsFlow() {
        val app: Application = RuntimeEnvironment.getApplication()
        // the upload's saver, built as UploadViewModel builds it; a recycled bitmap cannot be saved
        val saver = BitmapSaverFlow(app, app.getString(com.elvalia.cosplaylib.R.string.cosplaylib_app_identifier))
        val recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { recycle() }

        // toList collects until the flow completes; withTimeout fails the test after 5 seconds if
        // the flow never ends.
        val results = runBlocking { withTimeout(5_000) { saver.createSaveFlow(BitmapSaveRequest(recycled)).toList() } }
        // Exactly two statuses, loading and then error, with nothing emitted after the error.
        assertEquals(listOf(Status.LOADING, Status.ERROR), results.map { it.status })
    }
}
