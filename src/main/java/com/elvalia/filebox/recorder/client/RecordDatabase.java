/*
 * Room database base class that exposes a single RecordDao; RecordDatabase_Impl supplies the
 * instance.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;

import app.recorder.db.RecordDao;

import org.jetbrains.annotations.NotNull;

public abstract class RecordDatabase extends RoomDatabase {
    @NotNull
    public abstract RecordDao recordDao();
}
