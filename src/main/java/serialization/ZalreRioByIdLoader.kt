/*
 * The single-row read of GenerationDaoImpl.getGeneration: given the open connection, it looks up the
 * zalrerio_generation row whose correlationID is the target and returns it as a
 * ZalreRioGenerationEntity, or null when no row matches. The DAO builds it with kind 1; no other
 * kind is built in the tree.
 */
package serialization

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import wellaria.generation.data.ContextJsonConverter
import wellaria.generation.data.ZalreRioGenerationEntity

class ZalreRioByIdLoader(
    val target: String?,
    val kind: Int
) : (SQLiteConnection) -> ZalreRioGenerationEntity? {
    override fun invoke(p1: SQLiteConnection): ZalreRioGenerationEntity? {
        val statement = p1.prepare("SELECT * FROM zalrerio_generation WHERE correlationID =?")
        try {
            if (target == null) statement.bindNull(1) else statement.bindText(1, target)
            val correlationIdIndex = getColumnIndexOrThrow(statement, "correlationID")
            val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
            val contextIndex = getColumnIndexOrThrow(statement, "zalreRioGenerationContext")
            if (!statement.step()) return null
            val contextText = if (statement.isNull(contextIndex)) null else statement.getText(contextIndex)
            return ZalreRioGenerationEntity(
                statement.getText(correlationIdIndex),
                statement.getLong(createdAtIndex),
                ContextJsonConverter.toGenerationContext(contextText)
            )
        } finally {
            statement.close()
        }
    }
}
