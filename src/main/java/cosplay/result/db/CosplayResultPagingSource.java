/*
 * Supplies pages of CosplayResultEntity rows to Room's paging support. The constructor passes the
 * query, the database and the watched table names to the base class, and f creates a fresh
 * CosplayResultCursorReader for each load's query.
 */
package cosplay.result.db;

import androidx.room.e0_2;

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity;
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase;

import java.util.List;

public final class CosplayResultPagingSource extends androidx.room.paging.c_2<CosplayResultEntity> {
    /**
     * The DAO: its database field is passed to b_2.d, and the reader takes the converters from it.
     */
    public final CosplayResultDaoImpl database;

    public CosplayResultPagingSource(CosplayResultDaoImpl cosplayResultDaoImpl, e0_2 query, CosplayResultsDatabase cosplayResultsDatabase, String... tableNames) {
        super(query, cosplayResultsDatabase, tableNames);
        this.database = cosplayResultDaoImpl;
    }

    @Override // androidx.room.paging.c_2
    public final Object f(e0_2 query, int itemCount, kotlin.coroutines.e_2<? super List<? extends CosplayResultEntity>> continuation) {
        return androidx.room.util.b_2.d(this.database.database, true, false, new CosplayResultCursorReader(this, query), continuation);
    }
}
