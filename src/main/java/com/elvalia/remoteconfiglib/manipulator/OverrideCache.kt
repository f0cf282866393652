package com.elvalia.remoteconfiglib.manipulator

/**
 * The manipulator's store of override results.
 */
internal class OverrideCache
