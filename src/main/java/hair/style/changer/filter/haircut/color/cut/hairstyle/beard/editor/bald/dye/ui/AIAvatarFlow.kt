/*
 * Routes an AI avatar deep link either back into an unfinished upload or to the avatar screen for
 * the linked path and collection. It reads saved results off the main thread, picks the newest
 * record matching the link, and then starts exactly one activity.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.entrypoint.UploadActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AIAvatarFlow {

    fun startAIAvatarActivity(activity: AppCompatActivity, deeplinkResult: DeepLinkResult.AiAvatarDeepLinkData) {
        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed before the next screen starts.
        activity.lifecycleScope.launch {

            // The store lookup runs on the IO dispatcher. findLast returns the last match in list
            // order, or null when no result matches both the path and the collection id.
            val latestCosplayResult: CosplayResultEntity? = withContext(Dispatchers.IO) {
                val context = activity.applicationContext
                // Lazily create the shared store on first use
                if (CosplayResultStore.instance == null) {
                    CosplayResultStore.instance = CosplayResultStore(context.applicationContext)
                }
                val store = CosplayResultStore.instance!!

                store.getResults().findLast { cosplayResult ->
                    cosplayResult.uploadArgument.path == deeplinkResult.aiAvatarPath &&
                            cosplayResult.uploadArgument.collectionId == deeplinkResult.collectionID
                }
            }

            // Completed means uploaded and successful. For example, an uploaded but unsuccessful
            // result still takes the resume branch.
            val isCompleted = latestCosplayResult != null && latestCosplayResult.isUploaded &&
                    latestCosplayResult.isSuccessful

            // With no matching result, or with a completed one, the else branch opens the avatar
            // screen instead.
            if (latestCosplayResult != null && !isCompleted) {
                // Resume the unfinished upload
                val uploadArgument: UploadBaseArg? = latestCosplayResult.uploadArgument
                val intent = Intent(activity, UploadActivity::class.java)
                if (uploadArgument != null) {
                    intent.putExtra("UploadActivityUploadBaseArg", uploadArgument)
                }
                // The correlation id is added only when an upload argument exists, so the two
                // extras are present or absent together.
                if (uploadArgument != null) {
                    intent.putExtra("UploadActivityCorId", latestCosplayResult.correlation_id)
                }
                activity.startActivity(intent)
            } else {
                activity.startActivity(
                    AiAvatarActivity.IntentBuilder.createIntentForPath(
                        activity,
                        deeplinkResult.collectionID,
                        deeplinkResult.aiAvatarPath
                    )
                )
            }
        }
    }

}
