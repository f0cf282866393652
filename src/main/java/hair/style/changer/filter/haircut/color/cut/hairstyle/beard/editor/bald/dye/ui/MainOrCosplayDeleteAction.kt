/*
 * Puts two unrelated actions behind one function type and chooses between them by mode. One
 * forwards a link to the main activity. The other deletes the rows of one correlation id through
 * the SQLite connection it is given.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import androidx.sqlite.SQLiteConnection

class MainOrCosplayDeleteAction(
    val captured: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    // Mode 0 forwards a link to MainActivity; any other mode deletes the cosplay results of a correlation id.
    override fun invoke(input: Any?): Any? = when (mode) {
        0 -> {
            val mainActivity = captured as MainActivity
            val link: String = input as String
            mainActivity.handleDeepLink(link)
            Unit
        }
        else -> {
            // Index 1 fills the single placeholder. A null id binds SQL NULL, and since "= NULL"
            // is never true, no rows are deleted then.
            val statement = (input as SQLiteConnection).prepare("DELETE FROM CosplayResultsAiAvatar WHERE correlation_id =?")
            val correlationId = captured as String?
            try {
                if (correlationId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, correlationId)
                }
                statement.step()
            } finally {
                statement.close()
            }
            null
        }
    }
}
