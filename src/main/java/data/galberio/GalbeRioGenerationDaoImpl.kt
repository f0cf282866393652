/*
 * Room data access for the face_swap_generation table, keyed by correlationID. Writes go through
 * adapters built once in init and run in a write transaction. Reads prepare a SELECT, map each row
 * to GalbeRioGenerationEntity and close the statement in finally. The context column holds JSON
 * text written by GalbeRioConverters.serializer and parsed back with stringToObject. observeAll
 * wraps the same mapping in a Flow that re-runs whenever the table changes.
 */
package data.galberio

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import content.ContentListResponse as FaceSwapGenerationContext
import kotlinx.coroutines.flow.Flow

internal class GalbeRioGenerationDaoImpl(
  val __roomDatabase: RoomDatabase
) : GalbeRioGenerationDao {
  /**
   * Binds one entity into the INSERT OR REPLACE statement. It is created once and reused for every
   * insert.
   */
  val __insertAdapter: EntityInsertAdapter<GalbeRioGenerationEntity>

  /**
   * Binds one entity into the UPDATE statement, using its correlationID both as the new value and
   * as the WHERE key.
   */
  val __updateAdapter: EntityDeleteOrUpdateAdapter<GalbeRioGenerationEntity>

  init {
    this.__insertAdapter = object : EntityInsertAdapter<GalbeRioGenerationEntity>() {
      // OR REPLACE means inserting an existing correlationID overwrites that row instead of
      // failing.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `face_swap_generation` (`correlationID`,`createdAt`,`galbeRioGenerationContext`) VALUES (?,?,?)"

      // Parameter indexes are 1-based and follow the column order in createQuery: 1 correlationID,
      // 2 createdAt, 3 context.
      protected override fun bind(statement: SQLiteStatement, entity: GalbeRioGenerationEntity) {
        val _tmpCorrelationID: String? = entity.correlationID
        if (_tmpCorrelationID == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpCorrelationID)
        }
        statement.bindLong(2, entity.createdAt)
        val _tmpContext: FaceSwapGenerationContext? = entity.galbeRioGenerationContext
        // The context is only stored when it carries content.
        val _tmp: String? = if (_tmpContext?.resultList != null) {
          // A context whose content is null is written as SQL NULL. The readers then return a null
          // context for that row, not the original object.
          GalbeRioConverters.serializer.toJson(_tmpContext)
        } else {
          null
        }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
      }
    }
    this.__updateAdapter = object : EntityDeleteOrUpdateAdapter<GalbeRioGenerationEntity>() {
      // A correlationID with no matching row changes nothing. The update does not insert the row.
      override fun createQuery(): String = "UPDATE OR ABORT `face_swap_generation` SET `correlationID` = ?,`createdAt` = ?,`galbeRioGenerationContext` = ? WHERE `correlationID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GalbeRioGenerationEntity) {
        val _tmpCorrelationID: String? = entity.correlationID
        if (_tmpCorrelationID == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpCorrelationID)
        }
        statement.bindLong(2, entity.createdAt)
        val _tmpContext: FaceSwapGenerationContext? = entity.galbeRioGenerationContext
        // The context is only stored when it carries content.
        val _tmp: String? = if (_tmpContext?.resultList != null) {
          GalbeRioConverters.serializer.toJson(_tmpContext)
        } else {
          null
        }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        // Slot 4 is the WHERE key. Because it holds the same id as slot 1, update never changes a
        // row's primary key.
        val _tmpCorrelationID_1: String? = entity.correlationID
        if (_tmpCorrelationID_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCorrelationID_1)
        }
      }
    }
  }

  /**
   * The flags mean not read-only and inside a transaction, so the insert runs as one atomic write.
   */
  public override suspend fun insert(generationEntity: GalbeRioGenerationEntity): Unit = performSuspending(__roomDatabase, false, true) { _connection ->
    __insertAdapter.insert(_connection, generationEntity)
  }

  /**
   * handle runs the UPDATE for this one entity. An entity that is absent from the table is left
   * absent.
   */
  public override suspend fun update(generationEntity: GalbeRioGenerationEntity): Unit = performSuspending(__roomDatabase, false, true) { _connection ->
    __updateAdapter.handle(_connection, generationEntity)
  }

  public override suspend fun getAll(): List<GalbeRioGenerationEntity> {
    val _sql: String = "SELECT * FROM face_swap_generation"
    // The flags mean read-only and no transaction, which fits a plain SELECT.
    return performSuspending(__roomDatabase, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved by name once, before stepping, so the loop does not depend
        // on column order. A missing column throws here.
        val _columnIndexOfCorrelationID: Int = getColumnIndexOrThrow(_stmt, "correlationID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfGalbeRioGenerationContext: Int = getColumnIndexOrThrow(_stmt, "galbeRioGenerationContext")
        val _result: MutableList<GalbeRioGenerationEntity> = mutableListOf<GalbeRioGenerationEntity>()
        while (_stmt.step()) {
          val _item: GalbeRioGenerationEntity
          val _tmpCorrelationID: String
          if (_stmt.isNull(_columnIndexOfCorrelationID)) {
            // correlationID is the non-null primary key of the entity. A NULL value here fails the
            // whole read instead of skipping the row.
            error("Expected NON-NULL 'kotlin.String', but it was NULL.")
          } else {
            _tmpCorrelationID = _stmt.getText(_columnIndexOfCorrelationID)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpGalbeRioGenerationContext: FaceSwapGenerationContext?
          if (_stmt.isNull(_columnIndexOfGalbeRioGenerationContext)) {
            _tmpGalbeRioGenerationContext = null
          } else {
            val _tmp: String = _stmt.getText(_columnIndexOfGalbeRioGenerationContext)
            // stringToObject parses the JSON that the adapters wrote with the serializer.
            _tmpGalbeRioGenerationContext = GalbeRioConverters.stringToObject(_tmp)
          }
          _item = GalbeRioGenerationEntity(_tmpCorrelationID,_tmpCreatedAt,_tmpGalbeRioGenerationContext)
          _result.add(_item)
        }
        // An empty table yields an empty list, never null.
        _result
      } finally {
        // The statement is closed even when the mapping throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): GalbeRioGenerationEntity? {
    val _sql: String = "SELECT * FROM face_swap_generation WHERE correlationID = ?"
    return performSuspending(__roomDatabase, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfCorrelationID: Int = getColumnIndexOrThrow(_stmt, "correlationID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfGalbeRioGenerationContext: Int = getColumnIndexOrThrow(_stmt, "galbeRioGenerationContext")
        val _result: GalbeRioGenerationEntity?
        if (_stmt.step()) {
          val _tmpCorrelationID: String
          if (_stmt.isNull(_columnIndexOfCorrelationID)) {
            error("Expected NON-NULL 'kotlin.String', but it was NULL.")
          } else {
            _tmpCorrelationID = _stmt.getText(_columnIndexOfCorrelationID)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpGalbeRioGenerationContext: FaceSwapGenerationContext?
          if (_stmt.isNull(_columnIndexOfGalbeRioGenerationContext)) {
            _tmpGalbeRioGenerationContext = null
          } else {
            val _tmp: String = _stmt.getText(_columnIndexOfGalbeRioGenerationContext)
            _tmpGalbeRioGenerationContext = GalbeRioConverters.stringToObject(_tmp)
          }
          _result = GalbeRioGenerationEntity(_tmpCorrelationID,_tmpCreatedAt,_tmpGalbeRioGenerationContext)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM face_swap_generation WHERE correlationID = ?"
    return performSuspending(__roomDatabase, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // One step executes the DELETE. An unknown id deletes nothing and does not throw.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<GalbeRioGenerationEntity>> {
    val _sql: String = "SELECT * FROM face_swap_generation"
    // Emits the current list, then queries again whenever Room reports a write to
    // face_swap_generation, for example after insert, update or deleteById.
    return createFlow(__roomDatabase, false, arrayOf("face_swap_generation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCorrelationID: Int = getColumnIndexOrThrow(_stmt, "correlationID")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfGalbeRioGenerationContext: Int = getColumnIndexOrThrow(_stmt, "galbeRioGenerationContext")
        val _result: MutableList<GalbeRioGenerationEntity> = mutableListOf<GalbeRioGenerationEntity>()
        // This row mapping is repeated in getAll and getById. Any column change must be applied to
        // all three readers.
        while (_stmt.step()) {
          val _item: GalbeRioGenerationEntity
          val _tmpCorrelationID: String
          if (_stmt.isNull(_columnIndexOfCorrelationID)) {
            error("Expected NON-NULL 'kotlin.String', but it was NULL.")
          } else {
            _tmpCorrelationID = _stmt.getText(_columnIndexOfCorrelationID)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpGalbeRioGenerationContext: FaceSwapGenerationContext?
          if (_stmt.isNull(_columnIndexOfGalbeRioGenerationContext)) {
            _tmpGalbeRioGenerationContext = null
          } else {
            val _tmp: String = _stmt.getText(_columnIndexOfGalbeRioGenerationContext)
            _tmpGalbeRioGenerationContext = GalbeRioConverters.stringToObject(_tmp)
          }
          _item = GalbeRioGenerationEntity(_tmpCorrelationID,_tmpCreatedAt,_tmpGalbeRioGenerationContext)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
