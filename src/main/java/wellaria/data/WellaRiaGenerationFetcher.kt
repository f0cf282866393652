package wellaria.data

import androidx.room.util.f_2
import functions.OneArgCallback
import sqlite.SqlConnection

/**
 * Callback chosen by [mode]: 0 reads all rows of `wellaria_generation` from the given connection,
 * any other value turns the given [CharSequence] into a [String].
 */
class WellaRiaGenerationFetcher(val mode: Int) : OneArgCallback<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val statement = (p1 as SqlConnection).prepare("SELECT * FROM wellaria_generation")
                try {
                    val correlationIdIndex = f_2.c(statement, "correlationID")
                    val createdAtIndex = f_2.c(statement, "createdAt")
                    val wellaRiaContextIndex = f_2.c(statement, "wellaRiaGenerationContext")
                    val list = ArrayList<WellaRiaGenerationEntity>()
                    while (statement.step()) {
                        val correlationID =
                            if (statement.isNull(correlationIdIndex)) null else statement.getText(correlationIdIndex)
                        val createdAt = statement.getLong(createdAtIndex)
                        val contextText =
                            if (statement.isNull(wellaRiaContextIndex)) null else statement.getText(wellaRiaContextIndex)
                        val wellaRiaGenerationContext = WellaRiaContextConverter.fromString(contextText)
                        list.add(WellaRiaGenerationEntity(correlationID!!, createdAt, wellaRiaGenerationContext))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            else -> return (p1 as CharSequence).toString()
        }
    }
}
