/*
 * One library that HairApp starts. Before the start each library sees the whole set (prepare), so
 * that it can switch on the parts that work with the other libraries present. It names the library
 * classes that must have started before it (those it uses while it starts).
 */
package libraries

abstract class InitLibrary {

    /** Lines that describe the library for the start-up log. */
    open fun infoLines(): Array<String> = arrayOf(javaClass.simpleName)

    /** Library classes that must have started before this one. */
    open fun requiredClasses(): List<Class<out InitLibrary>> = emptyList()

    /** Called with the whole set of libraries, in start order, before any of them starts. */
    open fun prepare(libraries: List<InitLibrary>) {}

    protected inline fun <reified T : InitLibrary> List<InitLibrary>.has(): Boolean = any { it is T }
}
