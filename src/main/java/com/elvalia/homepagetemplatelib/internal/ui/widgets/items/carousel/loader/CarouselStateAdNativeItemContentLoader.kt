/*
 * Turns a native-ad carousel item into a stream: first the item with isLoading cleared, then a
 * fresh copy whenever the ad state or the pro status changes. Each copy carries the latest pair of
 * the two values.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.NativeAd2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class CarouselStateAdNativeItemContentLoader(private val appContext: Context) {

    fun loadItem(item: NativeAd2): Flow<NativeAd2> = flow {
        // The item is shown without an ad first, then updated on every ad or pro state change.
        emit(
            item.copy(
                isLoading = false
            )
        )

        // Fails the flow with IllegalStateException when there is no ad controller, after the
        // collector has already received the first item.
        val controller = AdManager.controller
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        // The ad flow runs upstream on the main dispatcher, whichever dispatcher collects the
        // result.
        val nativeAdFlow = controller.getNativeAd().flowOn(Dispatchers.Main)
        val isAppProFlow = AcquisitionEnvironment.getInstance(appContext.applicationContext).isAppProAsFlow()

        // combine emits only once both flows have produced a value. isLoading is true only when
        // the user is not pro and the ad state is Loaded, so isAppPro=false with a Loaded ad gives
        // true.
        emitAll(
            combine(nativeAdFlow, isAppProFlow) { nativeAd, isAppPro ->
                item.copy(
                    isLoading = !isAppPro && nativeAd is NativeAdState.Loaded,
                    nativeAd = nativeAd
                )
            }
        )
    }
}
