/*
 * Runs the AI filter, super-resolution and cancel calls against the server StandInServer starts.
 * The controllers are built from one config, Gson instance and Retrofit builder. Each analysis
 * writes a synthetic portrait whose face and hair rectangles are known, so the face box, the
 * recoloured pixels and the upscaled width are checked against numbers taken from the drawing. The
 * images are saved as JPEG, so colour and position checks allow a tolerance. The cancel test works
 * below the controllers, through the signed-URL data source and the cancel repository, then reads
 * the job state straight from the state URL.
 */
package com.elvalia.aifilterslib

import app.alrerix.AlreRixConfig
import app.imagesource.ImageSource
import app.superres.result.SuperResResult
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelApi
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteRequest
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteResult
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedUrlApi
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import com.elvalia.aifilterslib.core.repository.cancel.CancelResult
import miletia.filters.model.FiltersSignedURLResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import com.google.gson.Gson
import filters.ApplyFilterRequest
import filters.FiltersRequest
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import logging.LogMessage
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import results.ApplyFilterResult
import results.FiltersResult
import standin.StandInServer

/** The AI calls against the stand-in back end, built as AlreRixProvider builds them. */
@RunWith(RobolectricTestRunner::class)
class AiCoreTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()

        /** A 200x200 portrait: blue background, brown hair, a skin-coloured face at x 60..139, y 80..179. */
        fun portrait(dir: File, skin: Boolean = true): File {
            val image = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
            for (y in 0 until 200) for (x in 0 until 200) {
                image.setRGB(x, y, when {
                    // The face rectangle is tested first. With skin false it falls through to the
                    // background, which gives the faceless photo. It starts at x 60, y 80 and is
                    // 80 px wide, so the expected box is left 60/200 = 0.3, top 80/200 = 0.4 and
                    // width 80/200 = 0.4.
                    skin && x in 60..139 && y in 80..179 -> 0xE0AC69
                    // The hair band lies directly above the face, at y 30..79, so the pixel at
                    // 100,50 that the filter test reads falls inside it.
                    x in 50..149 && y in 30..79 -> 0x3B2414
                    else -> 0x2040A0
                })
            }
            // The file name never changes, so each call overwrites the previous portrait.
            return File(dir, "portrait.jpg").also { ImageIO.write(image, "jpg", it) }
        }
    }

    private val context = RuntimeEnvironment.getApplication().also {
        // the analytics the use cases send need EventBox set up, as the app's start sets it up
        if (EventBox.instance == null) EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(it).build())
    }
    /**
     * Discards every message.
     */
    private val logger = object : Logger {
        override fun log(loggingMessage: LogMessage) {}
    }
    private val config = AlreRixConfig.AlreRixConfigFactory.create(
        AlreRixConfig.AppConfig(context.packageName, false),
        AlreRixConfig.PollingConfig(20, 100L)
    )
    private val gson = Gson()
    /**
     * Each call returns a new builder with no base URL. The controllers receive it unbuilt, while
     * the cancel test sets a base URL and builds it itself.
     */
    private fun retrofit() = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
    private val mileTia = MileTiaController(context, gson, retrofit(), logger, config)

    /**
     * Writes a fresh portrait to the cache directory and blocks until the analysis returns.
     */
    private fun analysed(skin: Boolean = true) = runBlocking {
        mileTia.fetchFilters(FiltersRequest(null, portrait(context.cacheDir, skin)))
    }

    @Test
    fun analysingAPhotoFindsItsFaceAndListsTheFilters() {
        val result = analysed() as FiltersResult.Success
        val box = result.response.faceDetails.single().boundingBox
        assertEquals(0.3f, box.left, 0.02f)
        assertEquals(0.4f, box.top, 0.02f)
        assertEquals(0.4f, box.width, 0.02f)
        assertTrue(result.categories.flatMap { it.filters }.any { it.id == "hair_red" })
        // The analysed image's id is the controller's correlation id followed by a -0 suffix.
        assertEquals(runBlocking { mileTia.getCorrelationId() }, result.response.imageId.removeSuffix("-0"))
    }

    @Test
    fun applyingAFilterRecoloursTheHairAboveTheFace() {
        val analysis = (analysed() as FiltersResult.Success).response
        val result = runBlocking {
            mileTia.applyFilter(ApplyFilterRequest(null, analysis.faceDetails[0].faceId!!, "hair_red", analysis.imageId))
        } as ApplyFilterResult.Success
        val image = ImageIO.read(URL(result.filteredImage))
        // Red is bits 16..23 and blue bits 0..7 of the RGB int. Red above twice the blue means the
        // hair, drawn brown, came back red.
        val hair = image.getRGB(100, 50)
        assertTrue("hair turned red: ${Integer.toHexString(hair)}", (hair shr 16 and 255) > 2 * (hair and 255))
        // A background corner far from the hair must keep its blue above twice its red.
        val background = image.getRGB(5, 195)
        assertTrue("background kept: ${Integer.toHexString(background)}", (background and 255) > 2 * (background shr 16 and 255))
    }

    @Test
    fun superResolutionUpscalesAGeneratedImageTwice() {
        val analysis = (analysed() as FiltersResult.Success).response
        val superRes = SuperResController(context, logger, retrofit(), config)
        val correlationId = runBlocking { mileTia.getCorrelationId() }!!
        val result = runBlocking {
            // The generated image's URL is the signed-URL endpoint's root, up to /ai/, followed by
            // the image path for the analysis's image id.
            superRes.applySuperRes(ImageSource.FromGeneratedImage(null, correlationId, "${config.api.signedUrl.prod.substringBefore("/ai/")}/ai/image/${analysis.imageId}"))
        } as SuperResResult.Success
        // The 200 px portrait, doubled, is 400 px wide.
        assertEquals(400, ImageIO.read(URL(result.resultUrl)).width)
    }

    @Test
    fun cancellingAJobEndsItsStateInAnError() {
        val server = config.api.stateFetchUrl.prod
        // Retrofit's build requires a base URL; the data sources below are given full URLs taken
        // from the config.
        val retrofit = retrofit().baseUrl("https://localhost/").build()
        val signed = runBlocking {
            SignedURLRemoteDataSource(gson, retrofit.create(SignedUrlApi::class.java), config.api.signedUrl.prod).getSignedUrl(
                SignedURLRemoteRequest(
                    """{"file_key":"a.jpg","app_id":"app","app_platform":"ANDROID","operation_type":"super-res"}"""
                        .toRequestBody("application/json".toMediaType()),
                    FiltersSignedURLResponse::class.java
                )
            )
        } as SignedURLRemoteResult.Success
        // The correlation id issued by the signed-URL call names the job that is then cancelled.
        val id = signed.data.correlationId!!
        val cancel = runBlocking {
            CancelRepository(CancelRemoteDataSource(retrofit.create(CancelApi::class.java), "$server/cancel"), logger)
                .cancel(CancelRequest(id, "super-res"))
        }
        assertEquals(CancelResult.Success, cancel)
        // Reads the job state with a plain GET and parses it into nested maps, from data to
        // process to state.
        val state = gson.fromJson(URL("$server?app_id=app&correlation_id=$id&operation_type=super-res").readText(), Map::class.java)
        assertEquals("ERROR", ((state["data"] as Map<*, *>)["process"] as Map<*, *>)["state"])
    }

    @Test
    fun aPhotoWithoutAFaceIsReportedAsSuch() {
        val result = analysed(skin = false) as FiltersResult.Error
        assertTrue(result.error is FiltersError.NoFaceFoundError)
    }

    @Test
    fun aRefusedAppIdIsAnAuthError() {
        // Only the AppConfig differs from the working config. The server refuses it, and the error
        // comes back typed as INVALID_APP_ID.
        val refused = AlreRixConfig.AlreRixConfigFactory.create(AlreRixConfig.AppConfig("", false), AlreRixConfig.PollingConfig(2, 100L))
        val result = runBlocking {
            MileTiaController(context, gson, retrofit(), logger, refused).fetchFilters(FiltersRequest(null, portrait(context.cacheDir)))
        } as FiltersResult.Error
        assertEquals(SignedURLError.AuthError.Type.INVALID_APP_ID, (result.error as FiltersError.AuthError).authErrorType)
    }
}
