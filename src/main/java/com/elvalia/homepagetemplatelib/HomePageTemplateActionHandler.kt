/*
 * Dispatches on kind. Kind 0 forwards a WidgetItem to the fragment view model's onWidgetAction and
 * returns Unit. Any other kind treats the argument as an open SqlConnection and target as a
 * correlation ID, runs a single-row lookup on flux_generation, and returns a FluxGenerationEntity,
 * or null when nothing matches.
 */
package com.elvalia.homepagetemplatelib

import androidx.room.util.getColumnIndexOrThrow
import callbacks.OneArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction as WidgetItem
import androidx.sqlite.SQLiteConnection as SqlConnection
import flux.data.ContextJsonConverter
import flux.data.FluxGenerationEntity

class HomePageTemplateActionHandler(
    val target: Any?,
    val kind: Int
) : OneArgCallback<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                val item = p1 as WidgetItem
                (target as HomePageTemplateFragment).homePageTemplateViewModel.onWidgetAction(item)
                return Unit
            }

            else -> {
                // Reads the flux generation stored for the correlation ID held in target
                val statement = (p1 as SqlConnection).prepare("SELECT * FROM flux_generation WHERE correlationID =?")
                // target may be null; the branch below then binds SQL NULL, and since
                // "correlationID = NULL" is never true in SQL, the query finds no row and the
                // result stays null.
                val correlationId = target as String?
                try {
                    if (correlationId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, correlationId)
                    }
                    val correlationIdIndex = getColumnIndexOrThrow(statement, "correlationID")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                    val contextIndex = getColumnIndexOrThrow(statement, "fluxGenerationContext")
                    var result: FluxGenerationEntity? = null
                    // Only the first matching row is read; any further rows with the same
                    // correlation ID are ignored.
                    if (statement.step()) {
                        // Nullable text columns are checked with isNull before reading, so a NULL
                        // correlationID or context becomes a Kotlin null rather than a read of an
                        // empty value.
                        val id = if (statement.isNull(correlationIdIndex)) null else statement.getText(correlationIdIndex)
                        val createdAt = statement.getLong(createdAtIndex)
                        val contextText = if (statement.isNull(contextIndex)) null else statement.getText(contextIndex)
                        val generationContext = ContextJsonConverter.fromJson(contextText)
                        result = FluxGenerationEntity(id!!, createdAt, generationContext)
                    }
                    result
                } finally {
                    // Runs even when binding, reading or JSON conversion throws, so the prepared
                    // statement is always released before the exception leaves this method.
                    statement.close()
                }
            }
        }
    }
}
