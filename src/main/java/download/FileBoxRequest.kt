/*
 * A download request whose URL also keys the client's shared result streams.
 */
package download

data class FileBoxRequest(
    val url: String,
)
