/*
 * A list item identified by its id.
 */
package items

interface AdapterItem {
    val id: String
}
