/*
 * Where a banner slot's last load stands: idle, loading, loaded, failed (with the error, such as no
 * fill) or disabled (a premium user, or banners off).
 */
package com.elvalia.adlib.formats.banner

import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.flow.MutableStateFlow

class BannerAdState {

    val status = MutableStateFlow<Status>(Status.Idle)

    sealed class Status {
        object Idle : Status()
        object Loading : Status()
        object Loaded : Status()
        class Failed(val error: LoadAdError) : Status()
        object Disabled : Status()
    }
}
