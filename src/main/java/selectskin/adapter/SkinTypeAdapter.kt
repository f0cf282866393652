/*
 * The skin step's list: the header row and the selectable skin tiles, each drawn by its delegate.
 * A tap on a tile hands its SkinTypeData to onItemSelected.
 */
package selectskin.adapter

import app.diff.BaseAdapter

class SkinTypeAdapter(onItemSelected: (Any) -> Unit) :
    BaseAdapter(listOf(SkinTypeHeaderAdapter(), SkinTypeAdapter2()), onItemSelected)
