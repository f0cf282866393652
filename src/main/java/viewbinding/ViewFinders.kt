/*
 * This package's names for the child view lookup in bindingkit.
 */
package viewbinding

typealias ViewFinder = bindingkit.ViewFinder

typealias ViewLookup = bindingkit.ViewFinder

typealias ChildViews = bindingkit.ViewFinder
