/*
 * Web-to-app events: reports the app's events to the web funnel.
 */
package libraries

class Web2AppLibrary : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(EventBoxLibrary::class.java)
}
