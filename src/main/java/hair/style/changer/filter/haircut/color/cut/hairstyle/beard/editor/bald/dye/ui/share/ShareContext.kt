/*
 * Wraps a context privately and exposes no members to callers.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.content.Context

class ShareContext(private val appContext: Context)
