/*
 * Tests CosplayResultStore over the database CosplayResultsDatabaseHolder keeps. One test writes a
 * version 1 table by hand with raw SQLite and lets the store bring it up to date when it opens the
 * file. The other saves, reads and updates a job. After each test the holder's database is closed
 * and cleared, so the next store opens the file again.
 */
package cosplay.result.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.controllers.CosplayResultsDatabaseHolder
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The avatar job store: a version 1 file is carried to version 5, and a job goes in and comes back whole. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CosplayResultsDatabaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        // Closing before clearing releases the file, and clearing the field lets the next store
        // open the database itself.
        CosplayResultsDatabaseHolder.database?.close()
        CosplayResultsDatabaseHolder.database = null
    }

    @Test
    fun migratesVersionOneToFiveKeepingRows() {
        // The path is built from the same string resource as the store's database name, so the
        // store opens this hand-made file.
        val file = app.getDatabasePath(app.getString(resources.StringRes.COSPLAY_RESULTS_DB_NAME))
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // The upload arguments are flattened into columns with the uploadArgument prefix, and
            // there are no flowID or outputImageCount columns, which is why those fields read back
            // as null.
            execSQL("CREATE TABLE `CosplayResultsAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT)")
            execSQL("CREATE UNIQUE INDEX `index_CosplayResultsAiAvatar_correlation_id` ON `CosplayResultsAiAvatar` (`correlation_id`)")
            execSQL("INSERT INTO CosplayResultsAiAvatar (correlation_id, startTime, isUploaded, isSuccessful, uploadArgumentpath, uploadArgumentinvoiceToken) VALUES ('old-job', 5, 1, 0, 'aiAvatar', 'tok-1')")
            // Setting user_version to 1 makes the store migrate the file from version 1 when it
            // opens it.
            version = 1
            close()
        }

        val store = CosplayResultStore(app)
        // The row written before the migration is still found by its correlation id.
        val old = store.getResult("old-job")!!
        assertEquals("aiAvatar", old.uploadArgument.path)
        assertNull(old.uploadArgument.flowID)
        assertNull(old.uploadArgument.outputImageCount)
        // findResult finds a job by its invoice token, so tok-1 finds old-job.
        assertEquals("old-job", store.findResult("tok-1")!!.correlation_id)
        // the video table made by the 2 to 3 step takes rows with the columns of steps 3 to 5
        store.saveVideoResult(CosplayVideoResultEntity(null, "video-job", 7L, true, false, UploadBaseArg(path = "zalreRio", flowID = "f", outputImageCount = "4")))
        assertEquals("4", store.getVideoResult("video-job")!!.uploadArgument.outputImageCount)
    }

    @Test
    fun aJobGoesInAndComesBackWhole() {
        val store = CosplayResultStore(app)
        // Nested lists and objects are filled in so the equality check below covers how each of
        // them is stored and read back.
        val arg = UploadBaseArg(
            invoiceToken = "inv", genderType = "female", path = "flux", collectionId = "office", skinType = "black skin",
            imageListMulti = listOf(listOf(SelectedPicture(Uri.parse("content://media/1"), 1, true))),
            galbeRioCollection = GalbeRioCollection("office", "Office", "a.webp", "new", 20, 15, "g", arrayListOf("f")),
            peopleList = listOf(PeopleData("female", "black skin", 1)),
            imageList = listOf(SelectedPicture(Uri.parse("content://media/2"), 2)),
            flowID = "gender_skin_sample", outputImageCount = "20"
        )
        store.saveResult(CosplayResultEntity(null, "job-1", 100L, false, false, arg))

        val saved = store.getResult("job-1")!!
        // equals must hold for the whole argument after the round trip.
        assertEquals(arg, saved.uploadArgument)
        saved.isUploaded = true
        saved.isSuccessful = true
        // The same entity is updated, keeping the generationId it was given on insert.
        store.updateResult(saved)
        val updated = store.getResult("job-1")!!
        assertTrue(updated.isUploaded && updated.isSuccessful)
        // The update changes the row in place, keeping its generated id instead of adding a row.
        assertEquals(saved.generationId, updated.generationId)
        // A correlation id never saved gives null.
        assertNull(store.getResult("job-2"))
    }
}
