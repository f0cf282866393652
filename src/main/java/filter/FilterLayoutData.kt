/*
 * Holds category tabs, filter items and an integer index list as one value.
 */
package filter

data class FilterLayoutData(
    val categories: List<CategoryTab>,
    val filters: List<FilterItem>,
    val indexMap: List<Int>
)
