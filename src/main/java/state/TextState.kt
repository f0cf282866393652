/*
 * A text that a home page widget shows: a string resource of the app or a text given as is.
 * TextStateResolver builds it from a template's text URI.
 */
package state

sealed class TextState {
    data class Resource(val value: Int) : TextState()

    data class Text(val value: String) : TextState()
}
