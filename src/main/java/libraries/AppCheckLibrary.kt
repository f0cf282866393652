/*
 * App check: the device's country and the app's status from the app-check server. With the
 * acquisition library present it also learns whether the user came from a campaign.
 */
package libraries

import com.elvalia.appchecklib.AppCheckConfig

class AppCheckLibrary(
    val appCheckConfig: AppCheckConfig,
    val errorCallback: (Throwable) -> Unit,
    val isReleaseMode: Boolean,
) : InitLibrary() {
    var useAdServices = false
        private set

    override fun prepare(libraries: List<InitLibrary>) {
        useAdServices = libraries.has<AcquisitionLibrary>()
    }

    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(EventBoxLibrary::class.java)
}
