/*
 * Remote config. With the ad library present it adds the interstitial period default; with the
 * logging library present its errors reach the error reporter.
 */
package libraries

import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfigManager.RemoteConfigParams

class RemoteConfigLibrary(
    val fetchType: FetchType,
    private val configurator: (RemoteConfigParams) -> RemoteConfigParams,
) : InitLibrary() {
    var addInterPeriodDefault = false
        private set
    var isErrorCallbackEnabled = false
        private set

    override fun prepare(libraries: List<InitLibrary>) {
        addInterPeriodDefault = libraries.has<AdLibrary>()
        isErrorCallbackEnabled = libraries.has<LoggingLibrary>()
    }

    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(EventBoxLibrary::class.java)

    fun configure(params: RemoteConfigParams): RemoteConfigParams = configurator(params)
}
