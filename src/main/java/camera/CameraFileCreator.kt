/*
 * Holds the context whose app-specific Pictures folder takes the camera's photos.
 */
package camera

import android.content.Context

class CameraFileCreator(val context: Context)
