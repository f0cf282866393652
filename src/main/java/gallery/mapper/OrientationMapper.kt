/*
 * The orientation handling GalleryMediaQuery is built with; the query turns MediaStore rotation
 * degrees into EXIF orientation codes itself.
 */
package gallery.mapper

open class OrientationMapper
