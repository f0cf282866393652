/*
 * The SQLite connection that Room hands to the app's queries and schema callbacks, under the name
 * the app's result code uses. Room passes its own androidx.sqlite.SQLiteConnection as a plain
 * Object, so a query task takes it through [of]; each statement it prepares is a SqlStatement.
 */
package app.database

import androidx.sqlite.SQLiteConnection

open class DatabaseConnection(private val connection: SQLiteConnection) : SQLiteConnection by connection {

    override fun prepare(sql: String): SqlStatement = SqlStatement(connection.prepare(sql))

    companion object {
        @JvmStatic
        fun of(connection: Any?): DatabaseConnection = ImageAnalysisOutcome.of(connection)
    }
}
