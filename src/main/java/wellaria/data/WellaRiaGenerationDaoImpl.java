/*
 * Implements the generation DAO over a RoomDatabase. Each suspend method builds a small action
 * object holding its arguments and passes it with the database and the continuation to the same
 * helper; reads pass the flags true, false and writes pass false, true. The insert and update
 * actions call back into this instance for its adapters, which hold the SQL and parameter binding.
 */
package wellaria.data;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.DBUtil;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import kotlinx.coroutines.flow.Flow;

import com.elvalia.gallerylib.ui.ItemTextOrDeleteAction;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class WellaRiaGenerationDaoImpl implements WellaRiaGenerationDao {
   /**
    * Both adapters are public so the insert and update actions can reach them through the DAO they
    * hold.
    */
   public final InsertAdapter insertAdapter;
   public final UpdateAdapter updateAdapter;
   @NonNull
   public final RoomDatabase __db;

   public WellaRiaGenerationDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      this.insertAdapter = new InsertAdapter();
      this.updateAdapter = new UpdateAdapter();
   }

   @Override
   public Object insertGeneration(WellaRiaGenerationEntity generation, Continuation<? super Unit> $completion) {
      InsertGenerationAction _action = new InsertGenerationAction(this, generation);
      // The action keeps a reference to this DAO so it can use insertAdapter once it is invoked.
      Object result = DBUtil.performSuspending(this.__db, false, true, _action, $completion);
      return result;
   }

   @Override
   public Object updateGeneration(WellaRiaGenerationEntity generation, Continuation<? super Unit> $completion) {
      UpdateGenerationAction _action = new UpdateGenerationAction(this, generation);
      Object result = DBUtil.performSuspending(this.__db, false, true, _action, $completion);
      return result;
   }

   @Override
   public Object deleteGeneration(String correlationId, Continuation<? super Unit> $completion) {
      // Delete is the only write not done by an action in this package; the id is passed with the
      // value 1.
      ItemTextOrDeleteAction _action = new ItemTextOrDeleteAction(correlationId, 1);
      Object result = DBUtil.performSuspending(this.__db, false, true, _action, $completion);
      return result;
   }

   @Override
   public Object getAllGenerations(Continuation<? super List<WellaRiaGenerationEntity>> $completion) {
      SelectAllGenerationsAction _action = new SelectAllGenerationsAction();
      // The select action needs no DAO reference because its SQL and row mapping are
      // self-contained.
      Object result = DBUtil.performSuspending(this.__db, true, false, _action, $completion);
      return result;
   }

   @Override
   public Flow observeGenerations() {
      // The only table listed is wellaria_generation, the one every write above targets.
      String[] tableNames = new String[]{"wellaria_generation"};
      WellaRiaGenerationFetcher _fetcher = new WellaRiaGenerationFetcher(0);
      Flow flow = (Flow) FlowUtil.createFlow(this.__db, false, tableNames, _fetcher);
      return flow;
   }

   @Override
   public Object getGenerationById(String correlationId, Continuation<? super WellaRiaGenerationEntity> $completion) {
      SelectGenerationByIdAction _action = new SelectGenerationByIdAction(correlationId);
      Object result = DBUtil.performSuspending(this.__db, true, false, _action, $completion);
      return result;
   }
}
