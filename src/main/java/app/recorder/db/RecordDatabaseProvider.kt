/*
 * Builds the Room RecordDatabase on first use and wraps it in one RecordRepositoryImpl that every
 * later call returns, whatever context is passed. A callback on the builder reports a SQLWarning
 * carrying the database version through ErrorReporter. It also logs a hint when no listener has
 * been registered.
 */
package app.recorder.db

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elvalia.filebox.recorder.client.RecordDatabase
import repository.RecordRepository
import java.sql.SQLWarning

object RecordRepositoryProvider {
    // Reset by tests, whose app context changes.
    internal var instance: RecordRepositoryImpl? = null

    fun provide(context: Context): RecordRepository {
        if (instance == null) {

            // For package com.example the file is named com.example_box_db_v2.
            val databaseName = context.packageName + "_box_db" + "_v2"
            val databaseBuilder = Room.databaseBuilder(
                context,
                RecordDatabase::class.java,
                databaseName
            )

            val databaseFallbackCallback = object : RoomDatabase.Callback() {
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                    super.onDestructiveMigration(db)

                    val sqlWarning =
                        SQLWarning(
                            "Database fallback happened. " + db.version + " "
                        )
                    if (app.logging.ErrorReporter.errorReporterListener == null) Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                    // With no listener the warning is dropped, leaving the log line above as the
                    // only trace.
                    app.logging.ErrorReporter.errorReporterListener
                        ?.onError(sqlWarning)
                }
            }
            databaseBuilder.addCallback(databaseFallbackCallback)
            databaseBuilder.fallbackToDestructiveMigration(true)
            val roomRecorderDatabase = databaseBuilder.build()

            instance = RecordRepositoryImpl(RecordMapper(), roomRecorderDatabase)
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return instance!!
    }
}
