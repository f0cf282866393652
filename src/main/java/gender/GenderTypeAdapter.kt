/*
 * The gender step's list: the header row and the selectable female and male rows, each drawn by
 * its delegate. A tap on a row hands its GenderTypeData to typeSelected.
 */
package gender

import app.diff.BaseAdapter

class GenderTypeAdapter(typeSelected: (Any) -> Unit) :
    BaseAdapter(listOf(GenderTypeHeaderDelegate(), GenderTypeDelegate()), typeSelected)
