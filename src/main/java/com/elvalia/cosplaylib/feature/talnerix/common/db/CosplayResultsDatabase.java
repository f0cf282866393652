/*
 * Room database of the avatar jobs (schema version 5): the image jobs in CosplayResultsAiAvatar and
 * the video jobs in CosplayResultsVideoAiAvatar. CosplayResultsDatabase_Impl supplies the DAOs.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.db;

import androidx.room.RoomDatabase;

import cosplay.result.db.CosplayResultDao;
import cosplay.result.db.ResultsDao;

public abstract class CosplayResultsDatabase extends RoomDatabase {

    public abstract CosplayResultDao cosplayResultDao();

    public abstract ResultsDao cosplayVideoResultDao();
}
