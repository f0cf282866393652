/*
 * Starts the avatar activity with the given arguments, using "aiAvatar" when path is null; does
 * nothing if the fragment has no activity.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity

internal fun ResultListFragment.navigateToAiAvatar(
    path: String?,
    collection: String?,
    usage_state: String?,
    flowID: String?
) {
    (activity)?.let {
        val intent =
            AiAvatarActivity.IntentBuilder.createIntent(
                it,
                collection,
                path ?: "aiAvatar",
                usage_state,
                flowID
            )
        startActivity(
            intent
        )
    }
}
