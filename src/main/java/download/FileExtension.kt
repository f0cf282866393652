/*
 * Wraps a file extension's text in a typed value.
 */
package download

data class FileExtension(val extensionText: String)
