/*
 * One prepared SQLite statement under the name the app's database code uses, with the spellings
 * that code calls beside the androidx.sqlite ones: bindString binds text, next steps to the next
 * row, getString reads text. Room hands its own statements to insert adapters: they take them
 * through [of].
 */
package app.database

import androidx.sqlite.SQLiteStatement

class SqlStatement(private val statement: SQLiteStatement) : SQLiteStatement by statement {

    fun bindString(index: Int, value: String) = bindText(index, value)

    fun next(): Boolean = step()

    fun getString(index: Int): String = getText(index)

    companion object {
        @JvmStatic
        fun of(statement: SQLiteStatement): SqlStatement = statement as? SqlStatement ?: SqlStatement(statement)
    }
}
