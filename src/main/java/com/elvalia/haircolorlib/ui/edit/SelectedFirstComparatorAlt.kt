/*
 * The same ordering: inverting selected puts selected faces first, as false precedes true.
 */
package com.elvalia.haircolorlib.ui.edit

import java.util.Comparator

class SelectedFirstComparatorAlt : Comparator<EditFace> {
    override fun compare(o1: EditFace, o2: EditFace): Int {
        return compareValues(!o1.selected, !o2.selected)
    }
}
