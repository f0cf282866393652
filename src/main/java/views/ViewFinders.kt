/*
 * This package's names for the child view lookup in bindingkit.
 */
package views

typealias ViewFinder = bindingkit.ViewFinder

typealias ViewLookup = bindingkit.ViewFinder

typealias ChildViewFinder = bindingkit.ViewFinder
