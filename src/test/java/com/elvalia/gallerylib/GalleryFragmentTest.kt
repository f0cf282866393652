package com.elvalia.gallerylib

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.gallery.folder.GalleryFolderRepository
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.GalleryResultListener2
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.surveynewlib.LibrarySetup
import gallery.GalleryMediaQuery
import gallery3.FolderFilter
import gallery3.GalleryMediaItem
import gallery3.GalleryMediaRequest
import galleryquery.GalleryQueryHelper
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var faces: List<Uri>

    @Before
    fun photos() {
        // FileProvider caches the first test's file roots for the JVM; each test has its own files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        LibrarySetup.install(app)
        MediaStoreStandIn.install()
        // faces[0] is face1.jpg, added at 100; faces[1] is face2.jpg, added at 300.
        faces = listOf(
            MediaStoreStandIn.addPhoto(app, "face1.jpg", "DCIM/Camera", withFace = true, dateAdded = 100),
            MediaStoreStandIn.addPhoto(app, "face2.jpg", "Pictures/Selfies", withFace = true, dateAdded = 300)
        )
        MediaStoreStandIn.addPhoto(app, "wall.jpg", "DCIM/Camera", withFace = false, dateAdded = 200)
    }

    /** Opens the gallery with the arguments MainActivity gives it, and collects what it returns. */
    private fun open(requestKey: String, type: GallerySelectionType, faceConfig: FaceDetectionConfig?, results: MutableList<GalleryFragmentResult>, requestCamera: Boolean = false): GalleryFragment {
        // Each call builds its own activity and listens under requestKey; the fragment's result
        // reaches results only if KEY_REQUEST_KEY carries the same key.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener(requestKey, activity, GalleryResultListener2 { results += it })
        val gallery = GalleryFragment().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_GALLERY_SELECTION_TYPE", type)
                putBoolean("KEY_GALLERY_REQUEST_CAMERA", requestCamera)
                putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList())
                putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", faceConfig)
                putInt("KEY_GALLERY_PAGE_COUNT", 50)
                putString("KEY_REQUEST_KEY", requestKey)
            }
        }
        // commitNow attaches the fragment at once, so requireView works as soon as open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, gallery).commitNow()
        return gallery
    }

    private fun grid(gallery: GalleryFragment) =
        gallery.requireView().findViewById<MediaListView>(R.id.mediaListView).recyclerView

    /**
     * Waits until the grid holds exactly count cells, then returns them in child order.
     */
    private fun cells(grid: RecyclerView, count: Int): List<View> {
        LibrarySetup.idleUntil { grid.childCount == count }
        return (0 until count).map { grid.getChildAt(it) }
    }

    @Test
    fun listsTheLibraryPhotosWithAFaceAndReturnsTheTappedOneToItsFlow() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val results = mutableListOf<GalleryFragmentResult>()
        // With a face detection config passed, the grid is expected to hold only the two face
        // photos.
        val gallery = open("REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY", GallerySelectionType.Single(true), FaceDetectionConfig(Int.MAX_VALUE), results)

        // Newest first; the photo without a face is left out.
        cells(grid(gallery), 2)[0].performClick()
        LibrarySetup.idleUntil { results.isNotEmpty() }

        // Newest first puts face2.jpg (300) ahead of face1.jpg (100), so tapping the first cell
        // returns faces[1].
        assertEquals(faces[1], (results.single() as GalleryFragmentResult.Selected.SingleSelection.CustomGallery).uri)
        val cache = FaceDetectionDatabase.instance!!.faceDetectionDao()
        // The test expects the cached detections to hold wall.jpg, the third photo added, under
        // media id 3 with no face, and face1.jpg with at least one.
        assertEquals(0, runBlocking { cache.getDetectedPhoto("content://media/external/images/media/3") }!!.faceCount)
        assertTrue(runBlocking { cache.getDetectedPhoto(faces[0].toString()) }!!.faceCount >= 1)
    }

    @Test
    fun multipleSelectionReturnsTheAppliedPhotos() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val results = mutableListOf<GalleryFragmentResult>()
        val gallery = open("Fragment_GALLERY_REQUEST_KEY_STEPS", GallerySelectionType.Multiple(2, 3, emptyList(), true), null, results)

        // Without a face config all three photos show, newest first: face2.jpg (300), wall.jpg
        // (200), face1.jpg (100); cells 0 and 2 are the two face photos.
        cells(grid(gallery), 3).let { it[0].performClick(); it[2].performClick() }
        // findViewsWithText can also return labels with that text, hence the filter to the Button.
        val apply = gallery.requireView().findViewById<View>(R.id.selectedMediaListView).findViewsWithText("Apply").first { it is Button }
        // Apply is expected to become enabled once both picks reach the selected strip.
        LibrarySetup.idleUntil { apply.isEnabled }
        apply.performClick()
        LibrarySetup.idleUntil { results.isNotEmpty() }

        val picked = (results.single() as GalleryFragmentResult.Selected.MultipleSelection).mediaList.map { it.uri }
        // The picks come back in tap order, face2.jpg before face1.jpg.
        assertEquals(listOf(faces[1], faces[0]), picked)
    }

    @Test
    fun aDeniedPermissionShowsThePromptAndSendsTheUserToTheAppSettings() {
        val results = mutableListOf<GalleryFragmentResult>()
        // No media permission is granted here, so the gallery shows its permission prompt instead
        // of the grid.
        val gallery = open("REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY", GallerySelectionType.Single(true), FaceDetectionConfig(Int.MAX_VALUE), results)
        val prompt = gallery.requireView().findViewById<PermissionRequiredView>(R.id.permissionRequiredView)
        LibrarySetup.idleUntil { prompt.isShown }

        prompt.findViewsWithText("Allow access").first { it is Button }.performClick()
        val activity = gallery.requireActivity()
        val request = shadowOf(activity).lastRequestedPermission
        // The denial is delivered by hand, PERMISSION_DENIED for every permission asked for, as
        // the system would answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })

        // A denial is expected to open the system's app details page for this package without
        // sending any result to the flow.
        val settings: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
        assertTrue(results.isEmpty())
    }

    @Test
    fun theCameraRowTakesAPhotoIntoTheAppsFileAndReturnsItToItsFlow() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val results = mutableListOf<GalleryFragmentResult>()
        val gallery = open("analysis_plus_flow_media_selection", GallerySelectionType.Single(true), null, results)

        gallery.requireView().findViewById<View>(R.id.layoutCamera).performClick()
        // takePhoto expects the capture to be the first activity started for a result, so no
        // permission request may come before it here.
        takePhoto(gallery.requireActivity(), results)
    }

    /** Answers the started camera capture as the camera app does: the photo written where it was told, no data. */
    private fun takePhoto(activity: android.app.Activity, results: List<GalleryFragmentResult>) {
        // The capture's EXTRA_OUTPUT is the uri the gallery chose for the new photo.
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // Three bytes stand in for the image; only the returned uri is checked, not its content.
        app.contentResolver.openOutputStream(output)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        // The result carries no data intent, so the gallery has to return the uri it put in
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)
        LibrarySetup.idleUntil { results.isNotEmpty() }
        assertEquals(output, (results.single() as GalleryFragmentResult.Selected.SingleSelection.Camera).uri)
    }

    @Test
    fun aCameraRequestAsksForTheCameraFirstAndTakesThePhotoOnceGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val results = mutableListOf<GalleryFragmentResult>()
        val gallery = open("Fragment_GALLERY_REQUEST_KEY_STEPS", GallerySelectionType.Single(true), null, results, requestCamera = true)

        gallery.requireView().findViewById<View>(R.id.layoutCamera).performClick()
        val activity = gallery.requireActivity()
        val request = shadowOf(activity).lastRequestedPermission
        // With requestCamera set, the camera row asks for CAMERA alone before any capture starts.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Only the permission request has started; the camera waits for the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The grant is recorded with Robolectric before the result is delivered, so a permission
        // check made on delivery sees it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))

        takePhoto(activity, results)
    }

    @Test
    fun theFolderNameOpensTheFolderListCancelClosesItAndTheGalleryRowReturnsTheSystemPickersPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val results = mutableListOf<GalleryFragmentResult>()
        val gallery = open("REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY", GallerySelectionType.Single(true), null, results)
        val folders = gallery.requireView().findViewById<View>(R.id.foldersListView)
        // Waiting for the three cells makes sure the screen has loaded before the folder list is
        // toggled.
        cells(grid(gallery), 3)
        // The folder list starts hidden; the folder name shows it and the cancel icon hides it
        // again, with no result sent.
        assertFalse(folders.isShown)
        gallery.requireView().findViewById<View>(R.id.layoutFolderName).performClick()
        LibrarySetup.idleUntil { folders.isShown }
        gallery.requireView().findViewById<View>(R.id.imageViewCancel).performClick()
        LibrarySetup.idleUntil { !folders.isShown }
        assertTrue(results.isEmpty())

        gallery.requireView().findViewById<View>(R.id.layoutGallery).performClick()
        val activity = gallery.requireActivity()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The gallery row starts the system GET_CONTENT picker; its answer, faces[0] as data, is
        // expected back as a NativeGallery result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(faces[0]))
        LibrarySetup.idleUntil { results.isNotEmpty() }

        assertEquals(faces[0], (results.single() as GalleryFragmentResult.Selected.SingleSelection.NativeGallery).uri)
    }

    @Test
    fun allMediaPagesRunNewestFirstAcrossPhotosAndVideos() {
        // The photos from @Before were added at 100, 300 and 200; the videos fall between them.
        for ((name, date) in listOf("clip1.mp4" to 350L, "clip2.mp4" to 250L, "clip3.mp4" to 50L)) {
            val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies")
                put(MediaStore.MediaColumns.DATE_ADDED, date)
                put("duration", 1000L)
            })!!
            app.contentResolver.openOutputStream(uri)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        }
        val repository = GalleryRepository(GalleryMediaQuery(app, GalleryQueryHelper()), GalleryFolderRepository(app))

        // Three pages of two items over ALL media; dateAdded comes back as a Date in milliseconds
        // and is turned into seconds to compare with the inserted values.
        val pages = (0..2).map { page ->
            repository.loadMediaItems(GalleryMediaRequest(GalleryMediaType.ALL, page, 2, FolderFilter.AllFolders(emptyList())))
                .items.map { TimeUnit.MILLISECONDS.toSeconds(it.dateAdded.time) }
        }

        // Sorting 350, 300, 250, 200, 100 and 50 newest first and cutting after every two gives
        // these pages, each mixing a video and a photo.
        assertEquals(listOf(listOf(350L, 300L), listOf(250L, 200L), listOf(100L, 50L)), pages)
    }

    @Test
    fun videosFromAnExcludedFolderAreLeftOut() {
        // One video in an ordinary folder and one under WhatsApp/Media; neither gets a date.
        for ((name, folder) in listOf("trip.mp4" to "Movies", "chat.mp4" to "WhatsApp/Media")) {
            val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                put("duration", 1000L)
            })!!
            app.contentResolver.openOutputStream(uri)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        }
        val repository = GalleryRepository(GalleryMediaQuery(app, GalleryQueryHelper()), GalleryFolderRepository(app))

        // The test expects the exclusion "WhatsApp" to drop the video stored under WhatsApp/Media,
        // although that path goes on past the excluded name.
        val videos = repository.loadMediaItems(GalleryMediaRequest(GalleryMediaType.VIDEO, 0, 50, FolderFilter.AllFolders(listOf("WhatsApp"))))
            .items.map { (it as GalleryMediaItem.VideoItem).fileName }

        // Only trip.mp4 is expected; the cast to VideoItem would throw if a photo from photos were
        // listed.
        assertEquals(listOf("trip.mp4"), videos)
    }

    /**
     * Wraps the Android out-list form; FIND_VIEWS_WITH_TEXT matches views whose text contains
     * text, ignoring case.
     */
    private fun View.findViewsWithText(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
}
