/*
 * Starts the color-analysis-plus step and prepares image files for it. The companion's
 * openAnalysisFragment packs the given paths, the app package name, the COLOR_ANALYSIS_PLUS type,
 * single-face detection and a face-focus result config into one parcelable request, and then shows
 * the analysis fragment under a fixed tag. createImageFilePath turns a content Uri into a local
 * JPEG copy and returns that copy's path. It is a member extension, so it can only be called where
 * an instance of this class is in scope.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import bitmap.SampledBitmapDecoder
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisFragment
import com.elvalia.aitemplate.presenter.util.faceanalysis.ResultBitmapConfig
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import imagepath.ImagePathResolver
import navigation.FragmentTransactionHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class QuadeVoFlow {
    var imagePaths: ArrayList<String>? = null

    companion object {

        fun openAnalysisFragment(
            activity: AppCompatActivity,
            imagePaths: ArrayList<String>
        ) {
            // Arguments are set before the fragment is added, so they are in place when it is
            // created and again when it is restored after recreation.
            val analysisFragment = AiTemplateLibImageAnalysisFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "IMAGE_ANALYSIS_FRAGMENT_REQUEST",
                        AiTemplateLibImageAnalysisFragmentRequest(
                            imagePaths,
                            activity.application.packageName,
                            AiTemplateAnalysisType.COLOR_ANALYSIS_PLUS,
                            AiTemplateFaceDetectionType.SINGLE,
                            resultBitmapConfig = ResultBitmapConfig.FaceFocus
                        )
                    )
                    // This key travels with the request so that results from this launch can be
                    // told apart from those of other analysis launches.
                    putString(
                        "KEY_REQUEST_KEY",
                        "analysis_plus_flow_editor"
                    )
                }
            }
            // The tag lets the fragment be found later by name through the same fragment manager.
            FragmentTransactionHelper.openTaggedFragment(
                activity.supportFragmentManager,
                analysisFragment,
                "ai_template_fragment_color_analysis_plus"
            )
        }
    }

    suspend fun AppCompatActivity.createImageFilePath(uri: Uri): String {
        // The resolver is called directly and the continuation is resumed at once, so this runs on
        // the caller's dispatcher, and a null path becomes an empty string.
        val filePath = suspendCoroutine { continuation ->
            continuation.resume(ImagePathResolver.getPath(this, uri).orEmpty())
        }
        val sampledBitmap = SampledBitmapDecoder.decodeSampled(1024, filePath)
        val savePath = InternalBitmapSaver(
            applicationContext
        ).saveBitmap(
            InternalBitmapSaveRequest(
                sampledBitmap, FileExtension.JPEG, R.string.directory
            )
        )

        // When saving yields no path, an empty string is returned instead of null, so callers must
        // check for emptiness.
        return savePath ?: ""
    }

}
