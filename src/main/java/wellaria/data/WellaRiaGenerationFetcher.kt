/*
 * Acts as a one-argument callback whose behaviour is fixed by mode. Mode 0 reads every
 * wellaria_generation row from a SQLite connection into entities, and decodes the stored context
 * text through WellaRiaContextConverter. Any other mode converts a CharSequence to a String.
 */
package wellaria.data

import androidx.room.util.getColumnIndexOrThrow
import functions.OneArgCallback
import androidx.sqlite.SQLiteConnection

/**
 * Callback chosen by [mode]: 0 reads all rows of `wellaria_generation` from the given connection,
 * any other value turns the given [CharSequence] into a [String].
 */
class WellaRiaGenerationFetcher(val mode: Int) : OneArgCallback<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM wellaria_generation")
                try {
                    // Column indices are looked up once by name, so a missing column fails before
                    // any row is read.
                    val correlationIdIndex = getColumnIndexOrThrow(statement, "correlationID")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                    val wellaRiaContextIndex = getColumnIndexOrThrow(statement, "wellaRiaGenerationContext")
                    val list = ArrayList<WellaRiaGenerationEntity>()
                    while (statement.step()) {
                        val correlationID =
                            if (statement.isNull(correlationIdIndex)) null else statement.getText(correlationIdIndex)
                        val createdAt = statement.getLong(createdAtIndex)
                        val contextText =
                            if (statement.isNull(wellaRiaContextIndex)) null else statement.getText(wellaRiaContextIndex)
                        val wellaRiaGenerationContext = WellaRiaContextConverter.parseContext(contextText)
                        // A null correlationID makes the !! throw, which ends the whole read.
                        list.add(WellaRiaGenerationEntity(correlationID!!, createdAt, wellaRiaGenerationContext))
                    }
                    return list
                } finally {
                    // The statement is closed in finally, even when a column lookup or the !!
                    // throws.
                    statement.close()
                }
            }
            else -> return (p1 as CharSequence).toString()
        }
    }
}
