/*
 * The profile sheet's name for its list adapter.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

typealias BottomSheetProfileSelectorAdapter = BottomSheetProfileAdapter
