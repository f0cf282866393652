package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import app.controllers.AiFilterControllerProvider
import app.controllers.CosplayResultsDatabaseHolder
import app.cosplay.model.CosplayGenerationEntity
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A job still without results after more than two whole hours is forgotten; a younger one is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingJobCleanUpTest {

    @Test
    fun aJobPendingForThreeHoursIsForgottenAndOneOfTwoHoursFiftyNineIsKept() = runBlocking {
        standin.StandInServer.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val hour = 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        val arg = UploadBaseArg(path = "aiAvatar", invoiceToken = "inv")
        val store = CosplayResultStore(app).also { CosplayResultStore.instance = it }
        val generations = AiFilterControllerProvider.Companion.Factory.getInstance(app).getCosplayController()
            .generationsUseCase.generationLocalDataSource.cosplayGenerationDao
        // the generations that earlier tests left in the process-wide controller's database go first
        generations.getAll().forEach { generations.deleteByCorrelationId(it.correlationID) }
        for ((id, age) in listOf("recent" to 3 * hour - 60_000L, "stale" to 3 * hour)) {
            store.saveResult(CosplayResultEntity(null, id, now - age, true, false, arg))
            generations.insert(CosplayGenerationEntity(id, now - age, null, null))
        }

        val check = launch(Dispatchers.IO) { GalbeRioUseCaseCheckProcess(app).checkResults(arg) }
        withTimeout(20_000) {
            while (store.getResult("stale") != null || generations.getByCorrelationId("stale") != null) delay(50)
        }
        check.cancel()

        assertNotNull(store.getResult("recent"))
        assertNotNull(generations.getByCorrelationId("recent"))
        CosplayResultsDatabaseHolder.database?.close()
        CosplayResultsDatabaseHolder.database = null
    }
}
