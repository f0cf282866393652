/*
 * Handles a tap on the share action for a generated result image. Users with an active
 * subscription, or when the view model's aiModel is "flux", get the image downloaded and saved on
 * a background coroutine, and two analytics events are sent. Everyone else is sent to the paywall
 * with the image URL.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.share.saver.ImageFileExtension
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class ResultListFragment : Fragment() {

    private suspend fun shareItemClicked(itemData: ItemData) {
        // Items without a URL are ignored, so neither the share nor the paywall happens.
        itemData.url?.let { url ->
            val isSubscribed = PayBoxInstance.subscriptionStatusFlow().first().isSubscribed()
            if (isSubscribed || getViewModel().aiModel == "flux") {
                getViewModel().shareImageUrl = url
                getViewModel().shareResult = null

                // This scope is not tied to the fragment's lifecycle, so requireContext can throw
                // if the fragment detaches first; the catch below absorbs that.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        withContext(Dispatchers.IO) {

                            // submit().get() blocks until Glide finishes loading, which is why
                            // this runs on IO; a failed load throws, skipping the events and the
                            // save.
                            val bitmap = Glide
                                .with(requireContext())
                                .asBitmap()
                                .load(url)
                                .submit()
                                .get()

                            // getOrNull yields null when currentPosition is out of range, and the
                            // event's itemId is then null.
                            val resultItemList =
                                getViewModel().resultDetailList.getOrNull(getViewModel().currentPosition)

                            val itemPosList =
                                getViewModel().resultDetailList.getOrNull(getViewModel().currentPosition)
                            // The selected index is read but not used.
                            itemPosList?.selectedIndex

                            getViewModel().resultAnalytics.eventProvider.sendEvent(null, "app_convert")

                            val bundle = Bundle()
                            bundle.putString("src", "img")
                            bundle.putString(
                                "itemId",
                                resultItemList?.avatarID
                            )
                            getViewModel().resultAnalytics.eventProvider.sendEvent(bundle, "appShare")

                            // With overwriteFile set, repeated shares replace the saved file
                            // rather than failing.
                            bitmapViewModel.saveBitmap(
                                bitmap,
                                if (getViewModel().saveAsJpeg) {
                                    ImageFileExtension.JPG
                                } else {
                                    ImageFileExtension.PNG
                                },
                                overwriteFile = true
                            )
                        }
                    } catch (ex: Exception) {
                    }
                }
            } else {
                openPaywall(url)
            }
        }
    }

}
