/*
 * The orientation handling the gallery controller gives its MediaStore query.
 */
package galleryquery

import gallery.mapper.OrientationMapper

class GalleryQueryHelper : OrientationMapper()
