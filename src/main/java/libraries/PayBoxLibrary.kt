/*
 * Purchases through PayBox. With the app-check library present, PayBox learns the device's
 * country from it.
 */
package libraries

import com.elvalia.payboxlib.PayBoxSettings

class PayBoxLibrary internal constructor(
    private val configurator: (PayBoxSettings) -> PayBoxSettings,
) : InitLibrary() {
    var isCountryInfoEnabled = false
        private set

    override fun prepare(libraries: List<InitLibrary>) {
        isCountryInfoEnabled = libraries.has<AppCheckLibrary>()
    }

    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(EventBoxLibrary::class.java)

    internal fun configure(settings: PayBoxSettings): PayBoxSettings = configurator(settings)
}
