/*
 * Asks for one runtime permission and yields true when it is granted. getSynchronousResult answers
 * true at once if the permission is already held; otherwise createIntent builds the androidx
 * request-permissions intent, and parseResult reads the grant results that come back.
 */
package resultcontract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionRequestContract : ResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        // The single permission goes in as a one-element array.
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): SynchronousResult<Boolean>? {
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled result or missing data counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return false
        }
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // Any granted entry gives true, and a missing or empty array gives false.
        return grantResults?.any {
            it == PackageManager.PERMISSION_GRANTED
        } ?: false
    }
}
