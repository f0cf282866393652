/*
 * Reports the end of a face analysis as one faceAnalysisEnd event through the injected
 * AnalyticsTracker, bundling the result with totalSize under the selectedPhotoByUser key.
 */
package analytics

import android.os.Bundle
import app.analytics.AnalyticsTracker

class FaceAnalysisTracker(
    val eventProvider: AnalyticsTracker
) {

    fun trackFaceAnalysisEnd(result: String, finalImageCount: String, selectedImageCount: String) {
        with(eventProvider) {
            val params = Bundle().apply {
                putString("result", result)
                putString("totalSize", finalImageCount)
                putString("selectedPhotoByUser", selectedImageCount)
            }
            trackEvent(params, "faceAnalysisEnd")
        }

    }

}
