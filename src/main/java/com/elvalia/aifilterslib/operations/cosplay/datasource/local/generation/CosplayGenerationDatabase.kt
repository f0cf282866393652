/*
 * Room database of the cosplay generations started on this device ("database_mobile_sdk_cosplay"),
 * with one shared instance.
 */
package com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation

import androidx.room.RoomDatabase
import app.cosplay.model.CosplayGenerationDao

abstract class CosplayGenerationDatabase : RoomDatabase() {
    abstract fun cosplayGenerationDao(): CosplayGenerationDao

    companion object {
        @Volatile
        var instance: CosplayGenerationDatabase? = null
    }
}
