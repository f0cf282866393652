/*
 * Runs a photo through the face-lab controller, saves the outcome in a DataStore, and then applies
 * single filters on request, caching each result in a shared registry. process() reads the current
 * invoice token and the stored sampled image and sends them as a filters request. It keeps only
 * the faces that carry an id, ordered largest bounding box first, and writes the image id, faces,
 * filters, correlation id and its save time into the stored state. applyFilter() sends one filter
 * for a given image and face and records the result under its (imageId, faceId, filterId) key,
 * which getAppliedItem() reads back without a network call.
 */
package com.elvalia.haircolorlib.data.photoprocess

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import app.logging.ErrorReporter
import category.CategoryData
import com.google.gson.reflect.TypeToken
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.facelib.data.photoprocess.MileTiaServiceFactory
import photo.photoSourceDataStore
import com.elvalia.payboxlib.PayBoxInstance
import filters.ApplyFilterRequest
import filters.CustomFiltersRequest
import kotlinx.coroutines.flow.first
import results.ApplyFilterResult
import results.FiltersResult
import soldelia.SoldeLia as PhotoProcessState

internal class PhotoProcessRepository(
    appContext: Context
) {
    /**
     * Both fields are built lazily on first use: the editor's session store (the one its view
     * model reads) and the process's shared MileTia controller.
     */
    private val dataStore by lazy { appContext.photoSourceDataStore }
    private val mileTiaController by lazy { MileTiaServiceFactory(appContext).mileTiaController }

    /**
     * The subclass captures List<CategoryData> as a full generic Type, so the filter categories
     * can be parsed as a typed list; because it is inner, each instance holds the repository.
     */
    private inner class FilterListTypeToken : TypeToken<List<CategoryData>>()

    suspend fun process() {
        val billingParams = PayBoxInstance.subscriptionsFlow.first()
        // sampledImage is force-unwrapped, so process() throws NullPointerException if no sampled
        // image has been stored yet.
        val sampledImage = (dataStore as DataStore<PhotoProcessState>).data.first().sampledImage!!
        val result = (mileTiaController as MileTiaController).processPhoto<List<CategoryData>>(
            CustomFiltersRequest(
                invoiceToken = billingParams.invoiceToken,
                file = sampledImage,
                type = FilterListTypeToken().type
            )
        )
        val data = when (result) {
            is FiltersResult.Success -> {
                result.response
            }
            is FiltersResult.Error -> {
                // A failure rethrows its exception, so callers see request errors as exceptions
                // and the stored state is left unchanged.
                throw result.error
            }
        }
        // Faces that have an id, largest bounding box first
        val faceDetails = data.faceDetails.filter { it.faceId != null }
            .sortedWith(Comparator { d1, d2 ->
                val d1Area = d1.boundingBox.height * d1.boundingBox.width
                val d2Area = d2.boundingBox.height * d2.boundingBox.width
                // Comparing d2 against d1 gives descending order; for example, areas 0.2 and 0.5
                // sort as 0.5 then 0.2.
                d2Area.compareTo(d1Area)
            })
        // A size difference means at least one face was dropped for a null id; it is reported and
        // processing continues with the rest. selectedFaceId takes the first remaining face, so at
        // least one face with an id is required, or first() throws NoSuchElementException.
        if (faceDetails.size != data.faceDetails.size) {
            val throwable = Throwable("PhotoProcessRepository : null face_id exists")
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.reportError(
                throwable = throwable
            )
        }
        (dataStore as DataStore<PhotoProcessState>).updateData { prefs ->
            prefs.copy(
                correlationId = (mileTiaController as MileTiaController).getCorrelationId(),
                correlationIdSaveTime = System.currentTimeMillis(),
                imageId = data.imageId,
                faceDetails = faceDetails,
                categories = (result as FiltersResult.Success).categories,
                selectedFaceId = faceDetails.first().faceId
            )
        }
    }

    suspend fun applyFilter(
        imageId: String,
        faceId: String,
        filterId: String
    ): AppliedItem.Filter {
        // The token is taken from the first emission of the subscriptions flow on every call, not
        // cached.
        val billingParams = PayBoxInstance.subscriptionsFlow.first()
        val result = (mileTiaController as MileTiaController).applyFilter(
            ApplyFilterRequest(
                invoiceToken = billingParams.invoiceToken,
                imageId = imageId,
                faceId = faceId,
                filterId = filterId
            )
        )
        val data = when (result) {
            is ApplyFilterResult.Success -> {
                result
            }
            is ApplyFilterResult.Error -> {
                throw result.error
            }
        }
        // The item is stored in the registry before it is returned and replaces any earlier entry
        // for the same image, face and filter triple.
        return AppliedItem.Filter(
            filterId,
            data.filteredImageId,
            data.filteredImage
        ).also { appliedItem ->
            (PhotoProcessRegistry.registry.value as MutableMap<Triple<String, String, String>, AppliedItem.Filter>)[Triple(
                imageId,
                faceId,
                filterId
            )] = appliedItem
        }
    }

    companion object {
        /**
         * Reads an item cached by applyFilter(); returns null when no entry exists for that
         * triple.
         */
        fun getAppliedItem(
            imageId: String,
            faceId: String,
            filterId: String
        ): AppliedItem.Filter? =
            (PhotoProcessRegistry.registry.value as Map<Triple<String, String, String>, AppliedItem.Filter>)[Triple(
                imageId,
                faceId,
                filterId
            )]
    }
}
