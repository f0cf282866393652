/*
 * Rewrites an android.resource Uri that names a resource by type and name into one that names it
 * by numeric id, returning null for any other Uri.
 */
package image.uri

import android.content.ContentResolver
import android.net.Uri
import androidx.appcompat.widget.m0_2
import coil.request.k_2
import kotlin.text.a0_2

/**
 * Handles [Uri]s with the scheme 'android.resource' pointing to an Android resource.
 */
class AndroidResourceUriMapper : UriMapper<Uri> {

    override fun map(data: Uri, options: k_2): Uri? {
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
        val authority = data.authority
        val segments = data.pathSegments
        if (authority == null || a0_2.A(authority)) return null
        if (segments.size != 2) return null

        // getIdentifier returns 0 for an unknown resource, so that case throws instead of
        // returning null.
        val resourceId = options.a.packageManager.getResourcesForApplication(authority)
            .getIdentifier(segments[1], segments[0], authority)
            .takeIf { it != 0 }
            ?: error(m0_2.a(data, "Invalid android.resource URI: "))

        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resourceId")
    }
}
