/*
 * Orders the libraries HairApp starts by their class name.
 */
package sorting

import libraries.InitLibrary

class ClassNameComparator : Comparator<InitLibrary> {
    override fun compare(first: InitLibrary, second: InitLibrary): Int =
        first.javaClass.simpleName.compareTo(second.javaClass.simpleName)
}
