/*
 * Carries one nullable name string as the result of saving a bitmap.
 */
package image

data class BitmapSaveResult(val savedName: String)
