/*
 * Analytics through EventBox. The AppsFlyer reporter is added only when the acquisition library
 * (which brings AppsFlyer) starts too; configure lets the app change the sender's settings last.
 */
package libraries

import net.elvalia.analyticslib.eventbox.EventBox

class EventBoxLibrary(
    private val configurator: (EventBox.Config.Builder) -> EventBox.Config.Builder,
) : InitLibrary() {
    var isReporterEnabled = true
        private set
    var isAppsFlyerEnabled = false
        private set
    var isTrackingEnabled = true
        private set

    override fun prepare(libraries: List<InitLibrary>) {
        isAppsFlyerEnabled = libraries.has<AcquisitionLibrary>()
    }

    fun configure(builder: EventBox.Config.Builder): EventBox.Config.Builder = configurator(builder)
}
