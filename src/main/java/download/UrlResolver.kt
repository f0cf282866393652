/*
 * Derives a download's file names from its URL: the last path segment names the file, its
 * extension (with the dot) is kept, and the stored name is a hash of the whole URL, so two URLs
 * never share a file.
 */
package download

import java.security.MessageDigest

class UrlResolver {
    fun resolve(url: String): ResolvedUrlData {
        val lastSegment = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val dot = lastSegment.lastIndexOf('.')
        val extension = if (dot > 0) lastSegment.substring(dot) else ""
        val fileName = if (dot > 0) lastSegment.substring(0, dot) else lastSegment
        val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray())
        val encodedFileName = digest.joinToString("") { "%02x".format(it) }
        return ResolvedUrlData(fileName, encodedFileName, FileExtension(extension), url)
    }
}
