/*
 * Notifies listeners of results; a Listener receives each result through invoke.
 */
package callbacks

interface ResultNotifier {

    fun interface Listener<T> {
        fun invoke(result: T)
    }
}
