/*
 * Acts as a function object whose index picks what to produce from a loosely typed context. Index
 * 0 yields the shared permission preferences. Index 1 builds the survey DataStore once and caches
 * it in a global holder. Any other index invalidates an edit view. The result is cast to T without
 * a check, so the caller must pair each index with the matching context class and expected type.
 */
package com.elvalia.preferenceslib

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import com.elvalia.haircolorlib.ui.edit.EditView
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveyDataStoreFactory
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveyDataStoreHolder
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveyAnswersSerializer
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveyCorruptionHandler
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class LazyProvider<out T>(
    private val context: Any,
    private val index: Int
) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // The when is an expression, and the chosen branch's value becomes the returned T; for
        // example, index 2 returns whatever invalidate() returns.
        return when (index) {
            0 -> {
                RuntimePermissionPreferences.with(context as Context)
            }
            1 -> {
                // The store is built only while the holder is empty, so on later calls the
                // appContext of the context passed in is not used.
                if (SurveyDataStoreHolder.store == null) {
                    SurveyDataStoreHolder.store =
                        DataStoreFactory.create(
                            SurveyAnswersSerializer(),
                            ReplaceFileCorruptionHandler(SurveyCorruptionHandler()),
                            produceFile = SurveyDataStoreFactory((context as SurveySelectionDataSource).appContext),
                            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                        )
                }

                // Cannot be null here, because the branch above assigned it whenever it was empty.
                SurveyDataStoreHolder.store!!
            }
            else -> {
                (context as EditView).invalidate()
            }
        } as T
    }
}
