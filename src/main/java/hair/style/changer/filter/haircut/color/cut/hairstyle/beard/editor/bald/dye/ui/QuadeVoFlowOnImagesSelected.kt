/*
 * Turns a gallery pick into image file paths stored on the flow. It then opens the analysis screen
 * or starts the paywall, depending on the first value of PayBoxInstance.d().
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.payboxlib.PayBoxInstance
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallDataProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun QuadeVoFlow.onImagesSelectedContent(
    selected: GalleryFragmentResult.Selected,
    appCompatActivity: AppCompatActivity,
) {
    // Both selection kinds become a list of paths made by createImageFilePath, so the code below
    // needs no case split. An empty multiple selection gives an empty list.
    imagePaths = when (selected) {
        is GalleryFragmentResult.Selected.MultipleSelection -> {
            ArrayList<String>().apply {
                addAll(
                    selected.mediaList.map {
                            mediaUriData ->
                        appCompatActivity.createImageFilePath(
                            mediaUriData.uri,
                        )
                    }
                )
            }
        }
        is GalleryFragmentResult.Selected.SingleSelection -> {
            arrayListOf(
                appCompatActivity.createImageFilePath(
                    selected.uri,
                )
            )
        }
    }
    
    // first() suspends until the flow emits once. A null value, or a subscription that is not
    // valid, sends the user to the paywall.
    if (PayBoxInstance.d().first()?.isValid() == true) {
        if (!imagePaths.isNullOrEmpty()) {
            QuadeVoFlow.openAnalysisFragment(appCompatActivity, imagePaths!!)
        } else {
            // With no paths to analyse, this screen is dropped and the user goes back.
            appCompatActivity.supportFragmentManager.popBackStack()
        }
    } else {
        val filter = PaywallDataProvider
            .getInstance(appCompatActivity.applicationContext)
            .createPaywallData(PaywallSource.COLOR_ANALYSIS_PLUS)
        // This is launched in the activity's lifecycle scope, so this function returns without
        // waiting, and the paywall start is cancelled if the activity is destroyed.
        appCompatActivity.lifecycleScope.launch { appCompatActivity.startPaywallContent(filter) }
    }
}
