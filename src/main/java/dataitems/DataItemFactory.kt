/*
 * Builds one key/value pair of an analytics event's data; the last argument names the pair for
 * error messages only.
 */
package dataitems

object DataItemFactory {
    fun create(key: String, value: Any?, name: String): Pair<String, Any?> = key to value
}
