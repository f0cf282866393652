/*
 * Handles a tap on the toolbar's right icon by giving click feedback on the icon and then
 * forwarding to the toolbar action listener, which is skipped when null.
 */
package app.clicks

import android.view.View
import app.databinding2.DialogItemBinding
import com.elvalia.cosplaylib.uimodule.extensions.applyClickFeedback
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar

class ToolbarRightClickListener(
    private val binding: DialogItemBinding,
    private val listener: StandardCustomToolbar.ToolbarActionListener?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        binding.rightIcon.applyClickFeedback()
        listener?.onClick()
    }
}
