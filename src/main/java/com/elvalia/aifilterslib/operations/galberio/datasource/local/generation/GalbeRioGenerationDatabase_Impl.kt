/*
 * Concrete Room database over the face_swap_generation table: the open delegate creates and checks
 * it, and one DAO is built on first use.
 */
package com.elvalia.aifilterslib.operations.galberio.datasource.local.generation

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import data.galberio.GalbeRioGenerationDao
import data.galberio.GalbeRioGenerationDaoImpl

/**
 * Room drives the inline open delegate at schema version 1: it creates face_swap_generation and
 * the identity row on first creation, checks the live table against the expected columns, and
 * starts invalidation tracking on each open. The DAO is built on first use and then reused.
 */
class GalbeRioGenerationDatabase_Impl : GalbeRioGenerationDatabase() {
    /**
     * lazy is synchronized by default, so concurrent first calls still get a single DAO.
     */
    private val dao: GalbeRioGenerationDao by lazy { GalbeRioGenerationDaoImpl(this) }

    override fun galbeRioGenerationDao(): GalbeRioGenerationDao = dao

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), TABLE)

    /**
     * The same identity hash is passed twice, as identity and legacy hash, and is written into
     * room_master_table; Room compares the stored hash with it to detect a schema that no longer
     * matches.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, HASH, HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            // correlationID is the primary key, so a job has at most one row;
            // galbeRioGenerationContext is the only column that may be null.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `face_swap_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `galbeRioGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keeps a single identity row even if this runs again.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `face_swap_generation`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            // This runs on every open, so observers of face_swap_generation are told of writes.
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            // Each column gives its type, not-null flag and primary-key position: correlationID is
            // key column 1 and the others are 0. No foreign keys or indices are expected.
            val expected = TableInfo(
                TABLE,
                mapOf(
                    "correlationID" to TableInfo.Column("correlationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
                    "createdAt" to TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    "galbeRioGenerationContext" to TableInfo.Column("galbeRioGenerationContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
                ),
                emptySet(),
                emptySet()
            )
            val found = TableInfo.read(connection, TABLE)
            // Any difference, such as a missing column or changed nullability, fails validation
            // with both table descriptions in the message, and Room then refuses to open the
            // database.
            return if (expected == found) ValidationResult(true, null)
            else ValidationResult(false, "$TABLE(data.galberio.GalbeRioGenerationEntity).\n Expected:\n$expected\n Found:\n$found")
        }
    }

    override fun clearAllTables() {
        // false means the table has no foreign keys to switch off while clearing.
        performClear(false, TABLE)
    }

    override fun getRequiredTypeConverterClasses(): Map<kotlin.reflect.KClass<*>, List<kotlin.reflect.KClass<*>>> =
        mapOf(GalbeRioGenerationDao::class to emptyList())

    private companion object {
        const val TABLE = "face_swap_generation"
        const val HASH = "3f0c5e2a9b7d41c6a8e2f1d0b4c7a913"
    }
}
