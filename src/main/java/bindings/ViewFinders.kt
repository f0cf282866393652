/*
 * This package's names for the child view lookup in bindingkit.
 */
package bindings

typealias ViewFinder = bindingkit.ViewFinder
