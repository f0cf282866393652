/*
 * Ads (app open, interstitial, native), timed by remote config; configure lets the app switch ad
 * formats off.
 */
package libraries

import com.elvalia.adlib.AdController

class AdLibrary(
    private val configurator: (AdController.Settings) -> AdController.Settings,
) : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> =
        listOf(EventBoxLibrary::class.java, RemoteConfigLibrary::class.java)

    fun configure(settings: AdController.Settings): AdController.Settings = configurator(settings)
}
