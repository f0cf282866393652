/*
 * What a section switch row shows: its description text.
 */
package yg

data class SectionSwitchViewData(val text: String)
