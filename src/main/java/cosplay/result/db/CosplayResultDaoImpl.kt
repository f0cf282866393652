package cosplay.result.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import com.elvalia.homepagetemplatelib.HomePageActionHandler
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainOrCosplayDeleteAction
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class CosplayResultDaoImpl(
  __db: CosplayResultsDatabase,
) : CosplayResultDao {
  val __db: RoomDatabase

  @JvmField
  val __insertAdapterOfCosplayResultEntity: EntityInsertAdapter<CosplayResultEntity>

  @JvmField
  val __updateAdapterOfCosplayResultEntity: EntityDeleteOrUpdateAdapter<CosplayResultEntity>

  @JvmField
  val converters: Converters = Converters()

  init {
    this.__db = __db
    this.__insertAdapterOfCosplayResultEntity = CosplayResultInsertAdapter(this)
    this.__updateAdapterOfCosplayResultEntity = CosplayResultUpdateAdapter(this)
  }

  public override fun insert(entity: CosplayResultEntity): Unit {
    val _action = InsertResultAction(this, entity)
    performBlocking(__db, false, true, _action)
  }

  public override fun update(entity: CosplayResultEntity): Unit {
    val _action = UpdateResultAction(this, entity)
    performBlocking(__db, false, true, _action)
  }

  public override fun deleteByToken(token: String): Unit {
    val _action = MainOrCosplayDeleteAction(token, 1)
    performBlocking(__db, false, true, _action)
  }

  public override fun findByInvoiceToken(invoiceToken: String): CosplayResultEntity? {
    val _action = FindByInvoiceTokenAction(this, invoiceToken)
    return performBlocking(__db, true, false, _action) as CosplayResultEntity?
  }

  public override fun findByCorrelationId(correlationId: String): CosplayResultEntity? {
    val _action = FindByCorrelationIdAction(this, correlationId)
    return performBlocking(__db, true, false, _action) as CosplayResultEntity?
  }

  public override fun observeAll(): Flow<List<CosplayResultEntity>> {
    val _action = HomePageActionHandler(this, 2)
    return createFlow(__db, false, arrayOf("CosplayResultsAiAvatar"), _action) as Flow<List<CosplayResultEntity>>
  }

  public override fun getAll(): List<CosplayResultEntity> {
    val _action = HomePageActionHandler(this, 2)
    return performBlocking(__db, true, false, _action) as List<CosplayResultEntity>
  }

  public override fun getResultsPagingSource(): CosplayResultPagingSource {
    val _sql: String = "SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId DESC"
    val _statement: RoomRawQuery = RoomRawQuery(_sql)
    return CosplayResultPagingSource(this, _statement, __db as CosplayResultsDatabase, "CosplayResultsAiAvatar")
  }
}
