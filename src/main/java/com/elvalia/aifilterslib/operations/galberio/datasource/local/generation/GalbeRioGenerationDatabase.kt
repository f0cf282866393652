/*
 * Room database of the face swap generations started on this device
 * ("database_mobile_sdk_face_swap"), with one shared instance.
 */
package com.elvalia.aifilterslib.operations.galberio.datasource.local.generation

import androidx.room.RoomDatabase
import data.galberio.GalbeRioGenerationDao

abstract class GalbeRioGenerationDatabase : RoomDatabase() {
    abstract fun galbeRioGenerationDao(): GalbeRioGenerationDao

    companion object {
        @Volatile
        var instance: GalbeRioGenerationDatabase? = null
    }
}
