/*
 * Orders the libraries HairApp starts: a library that requires fewer others starts earlier, so
 * each one finds the libraries it requires already started; among equals, by class name.
 */
package sorting

import libraries.InitLibrary

class ClassNameComparator : Comparator<InitLibrary> {
    override fun compare(first: InitLibrary, second: InitLibrary): Int =
        compareValuesBy(first, second, { it.requiredClasses().size }, { it.javaClass.simpleName })
}
