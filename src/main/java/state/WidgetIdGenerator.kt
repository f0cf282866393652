/*
 * Hands out the ids of the home page's widgets and widget items, one after another from nextId.
 */
package state

class WidgetIdGenerator {
    var nextId: Int = 0

    fun generate(): Int = nextId++

    fun generateId(): Int = generate()
}
