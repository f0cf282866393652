/*
 * The result grid's item callback is ResultClickHandler (the fragment's resultClicked).
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

internal typealias ResultListAdapterListener = ResultClickHandler
