/*
 * Covers four ids from the drawable, view and animator tables. A wrong number fails either as an
 * unequal entry name or as Resources.NotFoundException thrown by getResourceEntryName.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The id tables in the code hard-code numbers; the merged resources must give those names those numbers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FixedIdsTest {
    @Test
    fun idTablesNameTheResourcesTheyPointAt() {
        // Resources of the Robolectric application, which hold the merged resource tables.
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("abc_vector_test", res.getResourceEntryName(app.drawable.DrawableIds.abc_vector_test))
        assertEquals("design_password_eye", res.getResourceEntryName(app.drawable.DrawableIds.design_password_eye))
        assertEquals("classicPalette", res.getResourceEntryName(app.resources.ViewIds.classicPalette))
        assertEquals("hpt_item_state_list_animator",
            res.getResourceEntryName(com.elvalia.homepagetemplatelib.AnimatorResources.hpt_item_state_list_animator))
    }
}
