/*
 * Holds the loading dialog until its delayed dismissal runs.
 */
package loading

import android.app.Dialog

class PermissionResultCallback {
    var dialog: Dialog? = null
}
