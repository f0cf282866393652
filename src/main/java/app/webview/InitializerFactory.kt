/*
 * One invokable that serves two unrelated callers, chosen by the index given at construction. The
 * model branch ignores its argument. The query branch prepares a single statement, finds column
 * positions once by name, and steps through every row, turning each into a
 * GalbeRioGenerationEntity collected in a list.
 */
package app.webview

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import data.galberio.GalbeRioConverters
import data.galberio.GalbeRioGenerationEntity

/**
 * Shared function body selected by [index]: 0 creates a [WebViewModel], any other value reads every row
 * of `face_swap_generation` from the given connection.
 */
internal class InitializerFactory(private val index: Int) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any = when (index) {
        // The argument is not used here, so it may be null.
        0 -> WebViewModel()
        else -> {
            // An argument that is not a SQLiteConnection makes this cast throw before any
            // statement is prepared.
            val statement = (arg as SQLiteConnection).prepare("SELECT * FROM face_swap_generation")
            buildList {
                try {
                    // Columns are found by name, so the table's column order does not matter; a
                    // missing column throws.
                    val _columnIndexOfCorrelationId = getColumnIndexOrThrow(statement, "correlationID")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(statement, "createdAt")
                    val _columnIndexOfGalbeRioGenerationContext = getColumnIndexOrThrow(statement, "galbeRioGenerationContext")
                    while (statement.step()) {
                        val _tmpCorrelationId: String?
                        if (statement.isNull(_columnIndexOfCorrelationId)) {
                            _tmpCorrelationId = null
                        } else {
                            _tmpCorrelationId = statement.getText(_columnIndexOfCorrelationId)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = statement.getLong(_columnIndexOfCreatedAt)
                        val _tmp: String?
                        if (statement.isNull(_columnIndexOfGalbeRioGenerationContext)) {
                            _tmp = null
                        } else {
                            _tmp = statement.getText(_columnIndexOfGalbeRioGenerationContext)
                        }
                        // The stored text, which may be null, is turned into the context value by
                        // GalbeRioConverters.
                        val _tmpGalbeRioGenerationContext = GalbeRioConverters.toContentListResponse(_tmp)
                        add(
                            GalbeRioGenerationEntity(
                                correlationId = _tmpCorrelationId,
                                createdAt = _tmpCreatedAt,
                                galbeRioGenerationContext = _tmpGalbeRioGenerationContext
                            )
                        )
                    }
                } finally {
                    // Closing in finally releases the statement even when a lookup, a read or a
                    // conversion throws.
                    statement.close()
                }
            }
        }
    }
}
