/*
 * Immutable holder that wraps a single Android Context.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

import android.content.Context

class ContextHolder(val context: Context)
