/*
 * Runs one SQL statement and always closes it, and builds SQLException messages from an error
 * code.
 */
package app.database

import android.database.SQLException
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.CloseableUtil

fun SqlDatabase.executeSql(sql: String) {
    val statement = prepare(sql)
    var throwable: Throwable? = null
    
    try {
        statement.step()
    } catch (e: Throwable) {
        // The failure is recorded before rethrowing so the close step receives it alongside the
        // statement.
        throwable = e
        throw e
    } finally {
        CloseableUtil.closeResource(statement, throwable)
    }
}

fun throwSqlError(errorCode: Int, errorMessage: String?): Nothing {
    // With code 5 and message "busy" this gives "Error code: 5, message: busy". A null message
    // leaves only the code.
    val errorDetails = buildString {
        append("Error code: $errorCode")
        if (errorMessage != null) {
            append(", message: $errorMessage")
        }
    }
    throw SQLException(errorDetails)
}
