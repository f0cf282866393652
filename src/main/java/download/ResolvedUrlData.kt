/*
 * File name, encoded name and extension derived from a URL, kept with that URL.
 */
package download

data class ResolvedUrlData(
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: FileExtension,

    val originalUrl: String
)
