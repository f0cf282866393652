/*
 * Two tests run GalbeRioUseCaseCheckProcess.checkResults on an IO coroutine against rows placed in
 * two stores: CosplayResultStore and the generation DAO of the process-wide AI filter controller.
 * Each test seeds rows with times relative to now and launches the check. It then polls every 50
 * ms, inside a 20-second timeout, for the check's effect, stops the check and asserts. Each test
 * installs a new CosplayResultStore as the instance, and closes and clears the shared results
 * database at the end.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import app.analytics.AnalyticsTracker
import app.controllers.AiFilterControllerProvider
import app.controllers.CosplayResultsDatabaseHolder
import app.cosplay.model.CosplayGenerationEntity
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import generation.CosplayGenerationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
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
        // The server is started before any rows are seeded or the check is launched.
        standin.StandInServer.start()
        val app: Application = RuntimeEnvironment.getApplication()
        // One hour in milliseconds: 3,600,000.
        val hour = 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        val arg = UploadBaseArg(path = "aiAvatar", invoiceToken = "inv")
        val store = CosplayResultStore(app).also { CosplayResultStore.instance = it }
        val generations = generationsWithoutEarlierJobs(app)
        // recent is 10,740,000 ms old (2.98 h, 2 whole hours) and must stay; stale is 10,800,000
        // ms old (3 whole hours) and must go.
        for ((id, age) in listOf("recent" to 3 * hour - 60_000L, "stale" to 3 * hour)) {
            // Each job gets a results row and a generation row with the same id and the same time.
            store.saveResult(CosplayResultEntity(null, id, now - age, true, false, arg))
            // The generation's last argument is null here, while the second test passes a context
            // to mark a job finished.
            generations.insert(CosplayGenerationEntity(id, now - age, null, null))
        }

        // The check is launched as a child of runBlocking on IO, so the polling below runs beside
        // it.
        val check = launch(Dispatchers.IO) { GalbeRioUseCaseCheckProcess(app).checkResults(arg) }
        withTimeout(20_000) {
            // withTimeout throws after 20 s, which fails the test if stale is still in either
            // store.
            while (store.getResult("stale") != null || generations.getByCorrelationId("stale") != null) delay(50)
        }
        // cancel() does not wait, but runBlocking still waits for this child to end before the
        // test returns.
        check.cancel()

        // Both of recent's rows are still present after the check has already removed stale.
        assertNotNull(store.getResult("recent"))
        assertNotNull(generations.getByCorrelationId("recent"))
        // The shared database is closed and cleared so the next test opens its own.
        CosplayResultsDatabaseHolder.database?.close()
        CosplayResultsDatabaseHolder.database = null
    }

    /**
     * A finished job with no stored entry (made on another install) is passed over, so the next
     * job is still marked done; stopping the check puts the tracker's values back.
     */
    @Test
    fun aFinishedJobWithoutStoredEntryIsSkippedAndTheTrackerIsRestoredWhenStopped() = runBlocking {
        standin.StandInServer.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        val arg = UploadBaseArg(path = "aiAvatar", invoiceToken = "inv")
        val store = CosplayResultStore(app).also { CosplayResultStore.instance = it }
        val generations = generationsWithoutEarlierJobs(app)
        // A context with an empty result list still marks these generations as finished.
        val finished = CosplayGenerationContext(resultList = emptyList())
        // a-elsewhere is one second older and has no results row; b-here comes after it and has
        // one.
        generations.insert(CosplayGenerationEntity("a-elsewhere", now - 2_000, null, finished))
        generations.insert(CosplayGenerationEntity("b-here", now - 1_000, null, finished))
        // This row starts without success; the check must mark it successful.
        store.saveResult(CosplayResultEntity(null, "b-here", now - 1_000, true, false, arg))
        // The tracker is installed with a known referrer, which the last assertion compares
        // against.
        val tracker = AnalyticsTracker(app).also { AnalyticsTracker.instance = it }
        tracker.installReferrer = "organic"

        val check = launch(Dispatchers.IO) { GalbeRioUseCaseCheckProcess(app).checkResults(arg) }
        withTimeout(20_000) {
            // b-here turning successful shows the check got past a-elsewhere's missing row.
            while (store.getResult("b-here")?.isSuccessful != true) delay(50)
        }
        // cancelAndJoin waits for the cancelled check to finish its cleanup before the tracker is
        // read.
        check.cancelAndJoin()

        // The referrer is back at the value set before the check started.
        assertEquals("organic", tracker.installReferrer)
        CosplayResultsDatabaseHolder.database?.close()
        CosplayResultsDatabaseHolder.database = null
    }

    /** The process-wide controller's generations, without those that earlier tests left in it. */
    private suspend fun generationsWithoutEarlierJobs(app: Application) = AiFilterControllerProvider.Companion.Factory.getInstance(app)
        .getCosplayController().generationsUseCase.generationLocalDataSource.cosplayGenerationDao
        .also { dao -> dao.getAll().forEach { dao.deleteByCorrelationId(it.correlationID) } }
}
