/*
 * Checks that Room keeps a generation context whose result list is null, in two databases. The
 * cosplay row is inserted without a context and then updated to carry one. The AI mix row is
 * inserted with a context from the start. Each database is in memory, built on the Robolectric
 * application, and closed after its own check.
 */
package app.cosplay.model

import androidx.room.Room
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationDatabase
import generation.CosplayGenerationContext
import kotlinx.coroutines.runBlocking
import model.AiMixGenerationContext
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import wellaria.data.WellaRiaGenerationEntity

/** A fetched generation context is stored even while its result list is still missing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenerationContextStoreTest {

    @Test
    fun aContextWithoutAResultListIsKeptByTheCosplayUpdateAndTheAiMixInsert() = runBlocking {
        val context = RuntimeEnvironment.getApplication()

        val cosplay = Room.inMemoryDatabaseBuilder(context, CosplayGenerationDatabase::class.java).build()
        val generations = cosplay.cosplayGenerationDao()
        // The row starts with no context, so the assertion below can only pass if update wrote the
        // new one.
        generations.insert(CosplayGenerationEntity("job", 1_000L, null, null))
        generations.update(CosplayGenerationEntity("job", 1_000L, null, CosplayGenerationContext(null)))
        // The !! makes a row that disappeared after the update fail the test with a
        // NullPointerException.
        assertNotNull(generations.getByCorrelationId("job")!!.cosplayGenerationContext)
        cosplay.close()

        val aiMix = Room.inMemoryDatabaseBuilder(context, WellaRiaGenerationDatabase::class.java).build()
        aiMix.generationDao().insertGeneration(WellaRiaGenerationEntity("mix", 1_000L, AiMixGenerationContext(null)))
        assertNotNull(aiMix.generationDao().getGenerationById("mix")!!.wellaRiaGenerationContext)
        aiMix.close()
    }
}
