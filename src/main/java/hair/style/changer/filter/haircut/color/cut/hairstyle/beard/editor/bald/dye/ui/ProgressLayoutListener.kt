/*
 * Dispatches home screen result actions. The three AI avatar cases each start a different activity
 * with extras taken from the action. DeeplinkAction hands its deep link to the
 * MainOrCosplayDeleteAction given in the constructor.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import callback.OneArgCallback
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.entrypoint.UploadActivity
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragmentResultAction

class ProgressLayoutListener(
    private val activity: AppCompatActivity,
    private val callback: MainOrCosplayDeleteAction
) : OneArgCallback<Any, Unit> {
    override fun invoke(resultAction: Any) {
        // Any argument that is not a HomeFragmentResultAction throws ClassCastException here.
        val resultAction = resultAction as HomeFragmentResultAction

        when (resultAction) {
            is HomeFragmentResultAction.AIAvatarClicked.AIAvatarHistoryClicked -> {
                val intent = Intent(activity, HistoryActivity::class.java)
                // The correlation id extra is added only when the id is non-null, so
                // HistoryActivity may get no such key at all.
                resultAction.correlationID?.let { intent.putExtra("HistoryActivityOpenCorId", it) }
                activity.startActivity(intent)
            }

            is HomeFragmentResultAction.AIAvatarClicked.AIAvatarProgressClicked -> {
                val uploadArg = resultAction.uploadArg
                val intent = Intent(activity, UploadActivity::class.java)
                if (uploadArg != null) {
                    intent.putExtra("UploadActivityUploadBaseArg", uploadArg)
                }
                // The correlation id is only passed along with an upload argument.
                if (uploadArg != null) {
                    // Unlike the history case, the id is put here even when it is null, as long as
                    // an upload argument exists.
                    intent.putExtra("UploadActivityCorId", resultAction.correlationID)
                }
                activity.startActivity(intent)
            }

            is HomeFragmentResultAction.AIAvatarClicked.CreateAIAvatarClicked -> {
                // The intent comes from AiAvatarActivity.IntentBuilder and is built from the
                // action's collection id and avatar path.
                activity.startActivity(
                    AiAvatarActivity.IntentBuilder.createIntentForPath(
                        activity,
                        resultAction.collectionID,
                        resultAction.aiAvatarPath
                    )
                )
            }

            is HomeFragmentResultAction.DeeplinkAction -> {
                callback.invoke(resultAction.deepLink)
            }
        }
    }
}
