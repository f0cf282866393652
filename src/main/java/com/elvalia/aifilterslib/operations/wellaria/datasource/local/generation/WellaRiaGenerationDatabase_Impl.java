/*
 * Provides the concrete Room wiring for WellaRiaGenerationDatabase: an invalidation tracker over
 * wellaria_generation, an WellaRiaGenerationOpenCallback bound to this database, and a DAO created once
 * on first use. The other overrides return a map from the DAO class to an empty list, an empty set
 * and an empty list.
 */
package com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation;

import wellaria.data.WellaRiaGenerationDao;
import wellaria.data.WellaRiaGenerationDaoImpl;
import wellaria.data.WellaRiaGenerationOpenCallback;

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

public final class WellaRiaGenerationDatabase_Impl extends WellaRiaGenerationDatabase {
  public volatile WellaRiaGenerationDaoImpl generationDaoImpl;

  @Override
  @NonNull
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only the wellaria_generation table. Both maps are empty, so no shadow tables or views
    // feed into it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wellaria_generation");
  }

  @Override
  @NonNull
  protected final RoomOpenDelegateMarker createOpenDelegate() {
    // Creates a new callback on each call, holding this database.
    return new WellaRiaGenerationOpenCallback(this);
  }

  @Override
  @NonNull
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    Map<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
    map.put(WellaRiaGenerationDao.class, Collections.emptyList());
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
    // The given map is never read; the result is an empty list for any input.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final WellaRiaGenerationDao generationDao() {
    // Fast path without locking: once the field is set, every later call returns that same DAO.
    if (generationDaoImpl != null) {
      return generationDaoImpl;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads passing the first check together still
        // create only one WellaRiaGenerationDaoImpl. The volatile field makes the finished object
        // visible to readers that skip the lock.
        if(generationDaoImpl == null) {
          generationDaoImpl = new WellaRiaGenerationDaoImpl(this);
        }
        return generationDaoImpl;
      }
    }
  }

    @Override
    public void clearAllTables() {
        performClear(false, "wellaria_generation");
    }

    /** Called by the open delegate once the database is open. */
    public void q(@NonNull androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
