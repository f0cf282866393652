/*
 * Orders faces with the selected ones first, since false sorts before true.
 */
package com.elvalia.haircolorlib.ui.edit

import java.util.Comparator

class SelectedFirstComparator : Comparator<EditFace> {
    override fun compare(o1: EditFace, o2: EditFace): Int {
        return compareValues(!o1.selected, !o2.selected)
    }
}
