/*
 * Shortcut that re-parses the fragment's arguments bundle into SelectEditPersonFragmentArgs on
 * every call.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

fun SelectEditPersonFragment.getArgs() : SelectEditPersonFragmentArgs {
    return SelectEditPersonFragmentArgs.fromBundle(requireArguments())
}

typealias EditPersonArgs = SelectEditPersonFragmentArgs
