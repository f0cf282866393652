/*
 * Fetches face and filter data for a stored image, saves it in a DataStore, and applies single
 * filters. process() reads the subscription's invoice token and the sampled image, then calls the
 * controller. It sorts faces by size and categories by priorityCategories, and writes everything
 * back in one update. applyFilter() calls the controller and stores each result in
 * PhotoProcessState.orderMap, the shared map that getCachedFilter() reads. Both services are built
 * lazily on first use.
 */
package com.elvalia.facelib.data.photoprocess

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import com.elvalia.payboxlib.PayBoxInstance
import filters.ApplyFilterRequest
import filters.FiltersRequest
import kotlinx.coroutines.flow.first
import app.logging.ErrorReporter
import app.datastore2.SoldeLia
import results.ApplyFilterResult
import results.FiltersResult

class PhotoProcessRepository(appContext: Context, private val priorityCategories: List<String>) {

    /**
     * Both are created on the first access from process or applyFilter, not when the repository is
     * constructed.
     */
    private val dataStore: DataStore<SoldeLia> by lazy { ProcessServiceFactory(appContext).soldeLiaDataStore }
    private val mileTiaController: MileTiaController by lazy { MileTiaServiceFactory(appContext).mileTiaController }

    companion object {
        /**
         * Reads the process-wide map that applyFilter fills, and returns null when nothing is
         * stored for this triple.
         */
        fun getCachedFilter(imageId: String, faceId: String, variantId: String): AppliedFilter? {
            return PhotoProcessState.orderMap.value[Triple(imageId, faceId, variantId)]
        }
    }

    // Orders faces by bounding box area, largest first
    class FaceSizeComparator : Comparator<FaceDetail> {
        /**
         * Example: boxes 10x20 (area 200) and 30x10 (area 300) give compareValues(300, 200), which
         * is positive, so the 300 face sorts first.
         */
        override fun compare(o1: FaceDetail, o2: FaceDetail): Int {
            val area1 = o1.boundingBox.width * o1.boundingBox.height
            val area2 = o2.boundingBox.width * o2.boundingBox.height
            return compareValues(area2, area1)
        }
    }

    suspend fun process() {
        val invoiceToken = PayBoxInstance.getSubscriptionsFlow().first().invoiceToken
        // The !! throws NullPointerException if no sampled image has been stored yet, so a write
        // to the DataStore must come before process.
        val imageSource = dataStore.data.first().sampledImage!!

        val result = mileTiaController.fetchFilters(
            FiltersRequest(
                invoiceToken,
                imageSource
            )
        )
        // Controller failures reach the caller as thrown exceptions, and the DataStore is left
        // unchanged.
        if (result is FiltersResult.Error) {
            throw result.error
        }

        result as FiltersResult.Success
        val faceDetails = result.response.faceDetails.filter { it.faceId != null }.sortedWith(FaceSizeComparator())

        // A size difference means at least one face had a null id; it is only reported, and
        // processing goes on with the remaining faces.
        if (faceDetails.size != result.response.faceDetails.size) {
            val throwable = Throwable("PhotoProcessRepository : null face_id exists")
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.onError(throwable)
        }

        // Categories are ordered by their position in priorityCategories
        val categories = priorityCategories
            .withIndex()
            .associate { it.value to it.index }
            .let { orderMap ->
                result.categories.sortedWith(object : Comparator<V3CategoryData> {
                    // With priorityCategories ["a", "b"], a maps to 0 and b to 1, and a name not
                    // in the list gets orderMap.size, sorting after every listed category.
                    // sortedWith is stable, so tied categories keep the server's order.
                    override fun compare(o1: V3CategoryData, o2: V3CategoryData) =
                        orderMap.getOrElse(o1.name) { orderMap.size }.compareTo(orderMap.getOrElse(o2.name) { orderMap.size })
                })
            }
        // If no face has an id, first() throws NoSuchElementException inside the transform and the
        // update is not written.
        dataStore.updateData {
            it.copy(
                correlationId = mileTiaController.getCorrelationId(),
                correlationIdSaveTime = System.currentTimeMillis(),
                imageId = result.response.imageId,
                faceDetails = faceDetails,
                categories = categories,
                selectedFaceId = faceDetails.first().faceId
            )
        }
    }

    /**
     * Suspends on the subscription flow and the controller, and rethrows the controller's error
     * instead of returning.
     */
    suspend fun applyFilter(imageId: String, faceId: String, filterVariantId: String, filterId: String, categoryName: String): AppliedFilter {
        val currentSubscription = PayBoxInstance.getSubscriptionsFlow().first()
        when (val result = mileTiaController.applyFilter(ApplyFilterRequest(currentSubscription.invoiceToken, faceId, filterId, imageId))) {
            is ApplyFilterResult.Error -> throw result.error
            is ApplyFilterResult.Success -> {
                val appliedFilter = AppliedFilter(filterId, filterVariantId, result.filteredImageId, result.filteredImage, categoryName)
                // The result goes into the shared map, keyed by (imageId, faceId, variantId) as
                // getCachedFilter reads it, before it is returned.
                PhotoProcessState.orderMap.value[Triple(imageId, faceId, filterVariantId)] = appliedFilter
                return appliedFilter
            }
        }
    }
}
