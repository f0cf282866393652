/*
 * Carries the gallery's permission states to the view model: events takes each new state without
 * suspending, publicEvents replays the latest one to every collector. dirty is set once a request
 * came back permanently denied, so a later plain denial is shown as permanent.
 */
package com.elvalia.gallerylib.ui

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GalleryPermissionStateProducer {

    var dirty: Boolean = false

    val events = MutableSharedFlow<GalleryPermissionState>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val publicEvents: SharedFlow<GalleryPermissionState> = events.asSharedFlow()
}
