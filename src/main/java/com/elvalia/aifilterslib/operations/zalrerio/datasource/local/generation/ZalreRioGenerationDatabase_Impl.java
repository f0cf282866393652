/*
 * Provides the concrete Room wiring for ZalreRioGenerationDatabase: an invalidation tracker over
 * zalrerio_generation, a GenerationOpenDelegate bound to this database, and a GenerationDao
 * created lazily. The other overrides return a map from the DAO class to an empty list, an empty
 * set and an empty list.
 */
package com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation;

import wellaria.generation.data.GenerationDao;
import wellaria.generation.data.GenerationDaoImpl;
import wellaria.generation.data.GenerationOpenDelegate;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ZalreRioGenerationDatabase_Impl extends ZalreRioGenerationDatabase {
  public volatile GenerationDaoImpl generationDaoImpl;

  @Override
  @NonNull
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Covers only the zalrerio_generation table. The empty maps mean no shadow tables or views
    // are linked to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "zalrerio_generation");
  }

  @Override
  @NonNull
  protected final RoomOpenDelegateMarker createOpenDelegate() {
    // Returns a new delegate on every call, each one referring to this database.
    return new GenerationOpenDelegate(this);
  }

  @Override
  @NonNull
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    Map<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
    map.put(GenerationDao.class, Collections.emptyList());
    return map;
  }

  @Override
  @NonNull
  public final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public final List<androidx.room.migration.Migration> getAutoMigrations(@NonNull Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // Ignores the given map and returns an empty list whatever it holds.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final GenerationDao generationDao() {
    // Lock-free read: after the first successful creation, every call returns the cached DAO.
    if (generationDaoImpl != null) {
      return generationDaoImpl;
    } else {
      synchronized(this) {
        // Checked a second time inside the lock, so racing threads create just one
        // GenerationDaoImpl. Because the field is volatile, the fully built object is visible to
        // threads that return early.
        if(generationDaoImpl == null) {
          generationDaoImpl = new GenerationDaoImpl(this);
        }
        return generationDaoImpl;
      }
    }
  }

    @Override
    public void clearAllTables() {
        performClear(false, "zalrerio_generation");
    }

    /** Called by the open delegate once the database is open. */
    public void q(@NonNull androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
