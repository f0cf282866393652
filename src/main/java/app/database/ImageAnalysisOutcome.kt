/*
 * The SQLite connection that Room hands to the app's queries, DAOs and schema callbacks, under the
 * name most of the app's database code uses. prepare, query and compileStatement each prepare one
 * SqlStatement. Room passes its own androidx.sqlite.SQLiteConnection as a plain Object: a task
 * takes it through [of] rather than a cast.
 */
package app.database

import androidx.sqlite.SQLiteConnection

class ImageAnalysisOutcome(connection: SQLiteConnection) : DatabaseConnection(connection) {

    fun query(sql: String): SqlStatement = prepare(sql)

    fun compileStatement(sql: String): SqlStatement = prepare(sql)

    companion object {
        @JvmStatic
        fun of(connection: Any?): ImageAnalysisOutcome =
            connection as? ImageAnalysisOutcome ?: ImageAnalysisOutcome(connection as SQLiteConnection)
    }
}
