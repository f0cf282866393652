package cosplay.result.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import com.elvalia.homepagetemplatelib.HomePageActionHandler
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainOrCosplayDeleteAction
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.ObserveAllResultsAction
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class CosplayResultDaoImpl(
  __db: CosplayResultsDatabase,
) : CosplayResultDao {
  val __db: RoomDatabase

  val __insertAdapterOfCosplayResultEntity: EntityInsertAdapter<CosplayResultEntity>

  val __updateAdapterOfCosplayResultEntity: EntityDeleteOrUpdateAdapter<CosplayResultEntity>

  val __converters: Converters = Converters()

  init {
    this.__db = __db
    this.__insertAdapterOfCosplayResultEntity = object : EntityInsertAdapter<CosplayResultEntity>()
        {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `CosplayResultsAiAvatar` (`invoiceToken`,`url`,`prompt`,`operationName`,`creationTimestamp`,`status`,`ageGroup`,`rewarded`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CosplayResultEntity) {
        statement.bindText(1, entity.invoiceToken)
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUrl)
        }
        statement.bindText(3, entity.prompt)
        val _tmpOperationName: String? = entity.operationName
        if (_tmpOperationName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpOperationName)
        }
        statement.bindLong(5, __converters.dateToTimestamp(entity.creationTimestamp))
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.ageGroup)
        val _tmp: Int = if (entity.rewarded) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
    this.__updateAdapterOfCosplayResultEntity = object :
        EntityDeleteOrUpdateAdapter<CosplayResultEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `CosplayResultsAiAvatar` SET `invoiceToken` = ?,`url` = ?,`prompt` = ?,`operationName` = ?,`creationTimestamp` = ?,`status` = ?,`ageGroup` = ?,`rewarded` = ? WHERE `invoiceToken` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CosplayResultEntity) {
        statement.bindText(1, entity.invoiceToken)
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUrl)
        }
        statement.bindText(3, entity.prompt)
        val _tmpOperationName: String? = entity.operationName
        if (_tmpOperationName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpOperationName)
        }
        statement.bindLong(5, __converters.dateToTimestamp(entity.creationTimestamp))
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.ageGroup)
        val _tmp: Int = if (entity.rewarded) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindText(9, entity.invoiceToken)
      }
    }
  }

  public override fun insert(entity: CosplayResultEntity): Unit {
    val _action = InsertResultAction(this, entity)
    performBlocking(__db, false, true, _action)
  }

  public override fun update(entity: CosplayResultEntity): Unit {
    val _action = UpdateResultAction(this, entity)
    performBlocking(__db, false, true, _action)
  }

  public override fun deleteByToken(token: String?): Unit {
    val _action = MainOrCosplayDeleteAction(token, 1)
    performBlocking(__db, false, true, _action)
  }

  public override fun findByInvoiceToken(invoiceToken: String): CosplayResultEntity? {
    val _action = FindByCorrelationIdAction(this, invoiceToken)
    return performBlocking(__db, true, false, _action)
  }

  public override fun findByCorrelationId(correlationId: String): CosplayResultEntity? {
    val _action = FindByInvoiceTokenAction(this, correlationId)
    return performBlocking(__db, true, false, _action)
  }

  public override fun observeAll(): Flow<List<CosplayResultEntity>> {
    val _action = ObserveAllResultsAction(this, 1)
    return createFlow(__db, false, arrayOf("CosplayResultsAiAvatar"), _action)
  }

  public override fun getAll(): List<CosplayResultEntity> {
    val _action = HomePageActionHandler(this, 2)
    return performBlocking(__db, true, false, _action)
  }

  public override fun getResultSyncDao(): CosplayResultPagingSource {
    val _sql: String = "SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId DESC"
    val _statement: RoomRawQuery = RoomRawQuery(_sql)
    return CosplayResultPagingSource(this, _statement, __db, arrayOf("CosplayResultsAiAvatar"))
  }
}
