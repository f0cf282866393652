/*
 * Tab entry that pairs a string id with its display name.
 */
package filter

data class CategoryTab(
    val id: String,
    val name: String,
)
