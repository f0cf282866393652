/*
 * Supplies pages of CosplayResultEntity rows to Room's paging support. The constructor passes the
 * query, the database and the watched table names to the base class, and f creates a fresh
 * CosplayResultCursorReader for each load's query.
 */
package cosplay.result.db;

import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase;

import java.util.List;

public final class CosplayResultPagingSource extends LimitOffsetPagingSource<CosplayResultEntity> {
    /**
     * The DAO: its database field is passed to b_2.d, and the reader takes the converters from it.
     */
    public final CosplayResultDaoImpl database;

    public CosplayResultPagingSource(CosplayResultDaoImpl cosplayResultDaoImpl, RoomRawQuery query, CosplayResultsDatabase cosplayResultsDatabase, String... tableNames) {
        super(query, cosplayResultsDatabase, tableNames);
        this.database = cosplayResultDaoImpl;
    }

    @Override
    protected final Object convertRows(RoomRawQuery query, int itemCount, kotlin.coroutines.Continuation<? super List<? extends CosplayResultEntity>> continuation) {
        return DBUtil.performSuspending(this.database.get__db(), true, false, (kotlin.jvm.functions.Function1) new CosplayResultCursorReader(this, query), continuation);
    }
}
